package com.teltatro.qbonsdk.solomo.data;

/**
 * Common part of every API reply: code "200" with status "ok" is a success, any other code is a
 * refusal explained by message. Subclasses must not redeclare these field names (Gson rejects a
 * class with two fields of one name).
 */
public class BaseResponse {

    private String code;
    private String status;
    private String message;
    private String detail;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
