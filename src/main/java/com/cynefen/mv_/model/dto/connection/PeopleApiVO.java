package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * A page of nearby people, nearest first.
 */
public class PeopleApiVO extends BaseValue {
    private List<People> people;

    public List<People> getPeople() {
        return people;
    }

    public void setPeople(List<People> people) {
        this.people = people;
    }
}
