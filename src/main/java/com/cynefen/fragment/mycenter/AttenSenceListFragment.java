/*
 * Lists the scene posts of the user whose uid comes in the "extra_owner_uid" argument, and gives
 * the base list fragment its layout, request URL and creator-mode flag. Card clicks open a confirm
 * dialog. Confirming sends a signed DELETE request whose listeners clear the public deleting flag
 * and, on success, recount posts and post a DeleteSceneEvent on the EventBus. Comment clicks wait
 * 500 ms on a shared Timer before opening the scene, and avatar clicks open that user's center
 * page. The deleting flag stops a second delete from starting while one is still pending.
 */
package com.cynefen.fragment.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.mycenter.CenterActivity;
import com.cynefen.activity.scene.AtSceneActivity;
import com.cynefen.adapter.SceneAdapter;
import com.cynefen.adapter.SceneAdapter$OnCardItemClickListener;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.event.DeleteSceneEvent;
import com.cynefen.fragment.scene.list.BaseScenesFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.AtSceneLogic;
import com.cynefen.logic.UserLogic;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.joda.time.DateTime;

public class AttenSenceListFragment extends BaseScenesFragment implements SceneAdapter$OnCardItemClickListener {

    static final String LOG_TAG = AttenSenceListFragment.class.getSimpleName();
    private static final String REQUEST_TAG = AttenSenceListFragment.class.getSimpleName();
    /**
     * Set by DeleteConfirmListener before the request goes out, and cleared by onSceneDeleted and
     * by every failure path in the listeners. While it is true, a confirm shows a wait message
     * instead of deleting.
     */
    public boolean deleting = false;
    /**
     * Filled in onCreateView and used by getBaseUrl and isCreatorMode. A missing argument key
     * leaves it null.
     */
    public String ownerUid;
    /**
     * Once set to true it stays true, because isCreatorMode never clears it.
     */
    private boolean owner = false;
    private AtSceneLogic sceneLogic;
    private UserLogic userLogic;
    /**
     * Created on the first comment click, then cancelled and nulled in onDestroy.
     */
    private Timer commentTimer;

    public AttenSenceListFragment() {
        super();
        // Both logic objects are fetched once, at construction time.
        sceneLogic = getLogicHelper().getAtSceneLogic();
        userLogic = getLogicHelper().getUserLogic();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before delegating to the base view creation. Bundle.getString gives null when the
        // key is absent.
        ownerUid = getArguments().getString("extra_owner_uid");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scroll events reach the activity only when both the list view and the host activity
        // support the observable callbacks.
        if ((recyclerView instanceof ObservableRecyclerView)
                && getActivity() instanceof ObservableScrollViewCallbacks) {
            ObservableScrollViewCallbacks callbacks = (ObservableScrollViewCallbacks) getActivity();
            ((ObservableRecyclerView) recyclerView).setScrollViewCallbacks(callbacks);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_at_scene_list;
    }

    @Override
    public void onFilterClick(String pid) {
    }

    @Override
    public Map<String, String> getFilterParams() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        // For example, ownerUid "u42" gives the path "/social/u42/scenepost.json", which
        // ApiUrlHelper then formats.
        return ApiUrlHelper.formatApiUrl("/social/%s/scenepost.json", ownerUid);
    }

    @Override
    public boolean isCreatorMode() {
        String defaultUid = userLogic.getUser().getUid();
        String ownerUid1 = ownerUid;
        // The logged-in uid is the receiver, so a null ownerUid simply compares unequal. getUser()
        // itself must not be null.
        if (defaultUid.equals(ownerUid1)) {
            owner = true;
        }
        return owner;
    }

    @Override
    public boolean hasEmptyView() {
        return true;
    }

    @Override
    public void onAvatarClick(String ownerUid) {
        Intent intent = new Intent(getActivity(), CenterActivity.class);
        intent.putExtra("extra_owner_uid", ownerUid);
        startActivity(intent);
    }

    @Override
    public void onCommentClick(String postId, boolean concernEmpty, String postName) {
        // All calls share one Timer. The task fires after 500 ms on that Timer's thread, not
        // the UI thread.
        if (commentTimer == null) {
            commentTimer = new Timer();
        }
        // Each click schedules its own task, so two quick clicks open the scene twice.
        commentTimer.schedule(new OpenSceneLaterTask(this, postId, concernEmpty, postName), 500L);
    }

    @Override
    public void onDestroy() {
        if (commentTimer != null) {
            // Cancelling drops pending tasks so none fire after destroy. A cancelled Timer cannot
            // take new tasks, so nulling it lets a later click create a fresh one.
            commentTimer.cancel();
            commentTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCardClick(int position) {

        showDeleteDialog("是否删除该现场", position);
    }

    @Override
    public void onItemClick(String postId, boolean concernEmpty, String postName) {
        // Only the id and name reach AtSceneActivity. concernEmpty is not passed on.
        Intent intent = new Intent(getActivity(), AtSceneActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("post_name", postName);
        startActivity(intent);
    }

    /**
     * Called on resultCode 200. It clears deleting, recounts posts for the scene and broadcasts
     * the deleted id to EventBus subscribers.
     */
    final void onSceneDeleted(String sceneId, final int position) {
        this.deleting = false;
        sceneLogic.countPosts(sceneId);
        EventBus.getDefault().post(new DeleteSceneEvent(sceneId, "delteSceneSuccess"));
    }

    final void deleteScene(final String sceneId, final int position) {
        // For example, sceneId "p7" gives the path "/scene/p7.json".
        String url = ApiUrlHelper.formatApiUrl("/scene/%s.json", sceneId);
        Map<String, String> params = new HashMap<>();
        params.put("uid", userLogic.getUser().getUid());
        params.put("pid", sceneId);
        // "at" is the current epoch time in milliseconds.
        Long timestamp = new DateTime().getMillis();
        params.put("at", timestamp.toString());
        // The signature covers uid, pid and at with the user's token. sig is added afterwards, so
        // it is not part of its own input.
        String sig = ApiSigurnatureHelper.sign(params, userLogic.getToken());
        params.put("sig", sig);

        // All four signed values travel as query parameters, and the request body is null.
        Uri.Builder buillder = Uri.parse(url).buildUpon();
        buillder.appendQueryParameter("pid", params.get("pid"));
        buillder.appendQueryParameter("at", params.get("at"));
        buillder.appendQueryParameter("uid", params.get("uid"));
        buillder.appendQueryParameter("sig", params.get("sig"));

        // The response listener keeps sceneId and position, and the error listener gets the
        // activity as its context.
        JsonObjectRequestExtend jsObjGPRequest = new JsonObjectRequestExtend(Request.Method.DELETE, buillder.toString(), null,
                new DeleteSceneResponseListener(this, sceneId, position), new DeleteSceneErrorListener(this, getActivity()));

        // Access the RequestQueue through your singleton class.
        CyneFenApplication.getInstance().addRequestWithTag(jsObjGPRequest, REQUEST_TAG);
    }


    private void showDeleteDialog(String msg, final int pos) {
        // The post is looked up from the adapter when the card is clicked, so pos must be in
        // range. The confirm listener keeps this post, so it deletes this pid even if the list
        // changes later.
        AtScenePost atPost = ((SceneAdapter) currentAdapter.getAdapter()).getPosts().get(pos);

        final Dialog dialog = new Dialog(getActivity(), R.style.Custom_Dialog);
        // Dismissing the dialog with Back leaves the deleting flag untouched and sends nothing.
        dialog.setCancelable(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_custom, null);

        TextView tv_msg = (TextView) view.findViewById(R.id.btn_dialog_msg);
        tv_msg.setText(msg);

        Button button = (Button) view.findViewById(R.id.btn_positive);
        button.setText("确定");
        button.setOnClickListener(new DeleteConfirmListener(this, atPost, pos, dialog));

        button = (Button) view.findViewById(R.id.btn_negative);
        button.setText("取消");
        button.setOnClickListener(new DeleteCancelListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();

    }


}
