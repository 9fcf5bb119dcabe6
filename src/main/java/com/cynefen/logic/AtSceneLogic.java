/*
 * Declares storage for scene posts and their comments and images. Posts are added singly or as a
 * list, and comments are added singly or per post id. countPosts takes a String scene id, while
 * getSceneName takes a Long one.
 */
package com.cynefen.logic;

import com.cynefen.dto.scene.AtSceneComment;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.dto.scene.AtScenePostImage;

import java.util.List;

public interface AtSceneLogic {
    void clearScenes();
    void addPost(AtScenePost post);
    void addPosts(List<AtScenePost> posts);
    void addComment(AtSceneComment comment);
    void addComments(List<AtSceneComment> comments, String postId);
    List<AtSceneComment> getComments(String postId);
    int countPosts(String sceneId);
    AtScenePost findScenePost(String postId);
    List<AtScenePostImage> getPostImages(String postId);
    String getSceneName(Long sceneId);
}
