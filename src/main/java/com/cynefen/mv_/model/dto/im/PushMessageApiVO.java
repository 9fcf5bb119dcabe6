package com.cynefen.mv_.model.dto.im;

/**
 * One message of an IM poll (or MQTT) answer: its type and, in result, the pushed message as the
 * JSON text that PushMessageHandler parses into a PushMessageVO.
 */
public class PushMessageApiVO {
    private Integer type;
    private String result;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
