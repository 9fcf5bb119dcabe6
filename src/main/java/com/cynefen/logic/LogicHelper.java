/*
 * Service locator that hands out one implementation object per logic interface. Each getter checks
 * its field, builds the matching implementation on the first call and returns that same object on
 * every later call to this helper. State kept inside an implementation therefore lives as long as
 * the helper does, and two separate LogicHelper objects would each build their own set.
 * refreshState is the one method with its own behavior: it reads the user through getUserLogic and
 * then asks the message-count retriever singleton for an unread count.
 */
package com.cynefen.logic;

import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.mv_.model.dto.User;

import com.cynefen.logic.impl.AppliedJobLogicImpl;
import com.cynefen.logic.impl.ApplyLogicImpl;
import com.cynefen.logic.impl.AtSceneLogicImpl;
import com.cynefen.logic.impl.BaseJobLogic;
import com.cynefen.logic.impl.CenterLogicImpl;
import com.cynefen.logic.impl.ChatLogicImpl;
import com.cynefen.logic.impl.CityLogicImpl;
import com.cynefen.logic.impl.CompanyJobLogicImpl;
import com.cynefen.logic.impl.ContactLogicImpl;
import com.cynefen.logic.impl.DraftLogicImpl;
import com.cynefen.logic.impl.EducationLogicImpl;
import com.cynefen.logic.impl.FavoriteJobLogicImpl;
import com.cynefen.logic.impl.InvitedJobLogicImpl;
import com.cynefen.logic.impl.JobDetailLogicImpl;
import com.cynefen.logic.impl.ListJobLogicImpl;
import com.cynefen.logic.impl.MessageLogicImpl;
import com.cynefen.logic.impl.NotificationDBLogicImpl;
import com.cynefen.logic.impl.ProfileLogicImpl;
import com.cynefen.logic.impl.RecommendCorrelationJobLogicImpl;
import com.cynefen.logic.impl.SearchLogicImpl;
import com.cynefen.logic.impl.SettingLogicImpl;
import com.cynefen.logic.impl.SocialProfileLogicImpl;
import com.cynefen.logic.impl.UserLogicImpl;

public class LogicHelper {

    /**
     * Cached implementations, one per interface. Each field stays null until its getter first
     * runs, so read them only through the getters, or a null may be seen.
     */
    private AppliedJobLogic appliedJobLogic;
    private CityLogic cityLogic;
    private CompanyJobLogic companyJobLogic;
    private FavoriteJobLogic favoriteJobLogic;
    private JobLogic jobLogic;
    private ListJobLogic listJobLogic;
    private RecommendCorrelationJobLogic recommendCorrelationJobLogic;
    private SearchLogic searchLogic;
    private SettingLogic settingLogic;
    private UserLogic userLogic;
    private InvitedJobLogic invitedJobLogic;
    private ProfileLogic profileLogic;
    private ApplyLogic applyLogic;
    private MessageLogic messageLogic;
    private NotificationDBLogic notificationDBLogic;
    private ContactLogic contactLogic;
    private ChatLogic chatLogic;
    private AtSceneLogic atSceneLogic;
    private CenterLogic centerLogic;
    private DraftLogic draftLogic;
    private SocialProfileLogic socialProfileLogic;
    private JobDetailLogic jobDetailLogic;
    private EducationLogic educationLogic;
    
    /**
     * Creates AppliedJobLogicImpl on the first call. The same pattern, a null check followed by
     * construction, repeats in every getter below, with only the type changing.
     */
    public AppliedJobLogic getAppliedJobLogic() {
        if (appliedJobLogic ==  null) {
            appliedJobLogic = new AppliedJobLogicImpl();
        }
        return appliedJobLogic;
    }

    public CityLogic getCityLogic() {
        if (cityLogic == null) {
            cityLogic = new CityLogicImpl();
        }

        return cityLogic;
    }

    public CompanyJobLogic getCompanyJobLogic() {
        if (companyJobLogic == null) {
            companyJobLogic = new CompanyJobLogicImpl();
        }

        return companyJobLogic;
    }

    public FavoriteJobLogic getFavoriteJobLogic() {
        if (favoriteJobLogic == null) {
            favoriteJobLogic = new FavoriteJobLogicImpl();
        }
        return favoriteJobLogic;
    }

    /**
     * Unlike the other getters, this one serves the plain JobLogic with BaseJobLogic rather than a
     * class named after the interface. The object is separate from the instances returned by
     * getAppliedJobLogic and the other job getters.
     */
    public JobLogic getJobLogic() {
         if (jobLogic == null) {
            jobLogic = new BaseJobLogic();
         }

        return jobLogic;
    }

    public ListJobLogic getListJobLogic() {
        if (listJobLogic == null) {
            listJobLogic = new ListJobLogicImpl();
        }

        return listJobLogic;
    }

    public RecommendCorrelationJobLogic getRecommendCorrelationJobLogic() {
        if (recommendCorrelationJobLogic == null) {
            recommendCorrelationJobLogic = new RecommendCorrelationJobLogicImpl();
        }

        return recommendCorrelationJobLogic;
    }

    public SearchLogic getSearchLogic() {
        if (searchLogic == null) {
            searchLogic = new SearchLogicImpl();
        }

        return searchLogic;
    }

    public SettingLogic getSettingLogic() {
        if (settingLogic == null) {
            settingLogic = new SettingLogicImpl();
        }

        return settingLogic;
    }

    /**
     * refreshState reaches the user logic through this getter, so calling refreshState on its own
     * is enough to create it.
     */
    public UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogicImpl();
        }

        return userLogic;
    }

    public InvitedJobLogic getInvitedJobLogic() {
        if (invitedJobLogic == null) {
            invitedJobLogic = new InvitedJobLogicImpl();
        }
        return invitedJobLogic;
    }

    public ProfileLogic getProfileLogic() {
        if (profileLogic == null) {
            profileLogic = new ProfileLogicImpl();
        }
        return profileLogic;
    }

    public ApplyLogic getApplyLogic() {
        if (applyLogic == null) {
            applyLogic = new ApplyLogicImpl();
        }
        return applyLogic;
    }

    public MessageLogic getMessageLogic() {
        if (messageLogic == null) {
            messageLogic = new MessageLogicImpl();
        }
        return messageLogic;
    }

    /**
     * NotificationDBLogic extends JobLogic, so this object also answers findJob, reloadJobs and
     * updateJob.
     */
    public NotificationDBLogic getNotificationDBLogic() {
        if (notificationDBLogic == null) {
            notificationDBLogic = new NotificationDBLogicImpl();
        }

        return notificationDBLogic;
    }

    public ContactLogic getContactLogic() {
        if (contactLogic == null) {
            contactLogic = new ContactLogicImpl();
        }
        return contactLogic;
    }

    public ChatLogic getChatLogic() {
        if (chatLogic == null) {
            chatLogic = new ChatLogicImpl();
        }
        return chatLogic;
    }

    public AtSceneLogic getAtSceneLogic() {
        if (atSceneLogic == null) {
            atSceneLogic = new AtSceneLogicImpl();
        }
        return atSceneLogic;
    }

    public CenterLogic getCenterLogic() {
        if (centerLogic == null) {
            centerLogic = new CenterLogicImpl();
        }
        return centerLogic;
    }

    public DraftLogic getDraftLogic() {
        if (draftLogic == null) {
            draftLogic = new DraftLogicImpl();
        }
        return draftLogic;
    }

    public SocialProfileLogic getSocialProfileLogic() {
        if (socialProfileLogic == null) {
            socialProfileLogic = new SocialProfileLogicImpl();
        }
        return socialProfileLogic;
    }
    
    /**
     * JobDetailLogic does not extend JobLogic, unlike most of the job-related interfaces served
     * here.
     */
    public JobDetailLogic getJobDetailLogic() {
    	if (jobDetailLogic == null) {
    		jobDetailLogic = new JobDetailLogicImpl();
    	}
    	return jobDetailLogic;
    }

    public EducationLogic getEducationLogic() {
        if (educationLogic == null) {
            educationLogic = new EducationLogicImpl();
        }
        return educationLogic;
    }

    /**
     * Brings the unread chat count up to date with the stored contacts before it is read (the
     * push receiver's summary line); needs a signed-in user.
     */
    public void refreshState() {
        // When getUser returns null, the check below skips the request entirely, so no request
        // goes out without a uid.
        User user = getUserLogic().getUser();
        if (user != null) {
            // The token comes from the same user logic instance as the user. No count is returned
            // here; the retriever handles the result of the request.
            MessageCountRetriever.getInstance().requestUnreadCount(user.getUid(), getUserLogic().getToken());
        }
    }

}
