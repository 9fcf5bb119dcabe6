package com.cynefen.mv_.model.dto.career;

/**
 * One row of a career page: its type code (also the row's view type) and the object it shows.
 */
public class CareerData {

    private int type;
    private Object data;

    public CareerData(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
