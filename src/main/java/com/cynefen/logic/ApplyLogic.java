/*
 * Declares the application flow: onboard entries listed or found by Integer id, the apply name,
 * count and URL, resume submission with a boolean result, and application submission per job id.
 */
package com.cynefen.logic;

import com.cynefen.dto.Onboard;
import com.cynefen.dto.Resume;

import java.util.List;

public interface ApplyLogic {

    List<Onboard> getOnboardList();
    String getApplyName();
    Integer getApplyCount();
    String getApplyUrl();
    Onboard findOnboard(Integer onboardId);
    boolean submitResume(Resume resume);
    void clearApplications();
    void submitApplication(String jobId, Integer onboardId, String applyName);

}
