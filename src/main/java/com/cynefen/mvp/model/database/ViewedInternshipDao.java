/*
 * Declares a ViewedInternship lookup by id and saving by internship id; both may throw
 * SQLException.
 */
package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.dto.ViewedInternship;

import java.sql.SQLException;

public interface ViewedInternshipDao {
    ViewedInternship getViewedInternship(String id) throws SQLException;

    void saveViewedInternship(String internshipId) throws SQLException;
}
