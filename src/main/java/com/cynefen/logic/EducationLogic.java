package com.cynefen.logic;

public interface EducationLogic {
    String getEducationName(Integer education);
}
