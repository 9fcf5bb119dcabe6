/*
 * A LoadableView for issue segments shown at an index. It has image display, title and content
 * setters, adding and removing IssueField entries, its own error path, and save and delete
 * callbacks.
 */
package com.cynefen.mv_.view2;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.IssueField;
import com.cynefen.mv_.model.dto.career.Issues;

import java.util.List;

public interface IssuesView extends LoadableView {

    void showIssueAt(Issues.Segment segment, int index);

    void onIssueDelete();

    void showIssueError(String error);

    void onIssueSave();

    void showIssueImages(List<Image> images);

    String getIssueText(String image);

    void setIssueContent(String text);

    void addIssueField(IssueField field);

    void setIssueTitle(String title);

    void removeIssueField(IssueField field);

}
