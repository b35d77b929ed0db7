/*
 * Holds the data of one call record: record id, contact id, duration, record type, start and
 * creation times, call id, two phone numbers, and date id, time and address. The numeric fields
 * are boxed Long and Integer, so each may be null until it is set. It is a plain mutable holder
 * with no parcelling and no checks on the values it stores.
 */
package com.lenovo.vctl.weaverth.model;

public class SingleRecordCloud {
    private String singleRecordId;
    private Long duration;
    private Integer singlerecordType;
    private Long beginAt;
    private Long createAt;

    private String callId;
    private String destPhoneNum;
    private String phoneNum;
    private String contactId;
    private String dateId;
    private Long dateTime;
    private String dateAddress;

    public SingleRecordCloud() {
    }

    /**
     * Sets only the six record fields. Call id, the phone numbers and the date fields stay null
     * until their setters run.
     */
    public SingleRecordCloud(String singleRecordId, String contactId, Long duration,
            Integer singlerecordType, Long beginAt, Long createAt) {
        super();
        this.singleRecordId = singleRecordId;
        this.contactId = contactId;
        this.duration = duration;
        this.singlerecordType = singlerecordType;
        this.beginAt = beginAt;
        this.createAt = createAt;
    }

    public String getSingleRecordId() {
        return singleRecordId;
    }

    public void setSingleRecordId(String singleRecordId) {
        this.singleRecordId = singleRecordId;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Integer getSinglerecordType() {
        return singlerecordType;
    }

    public void setSinglerecordType(Integer singlerecordType) {
        this.singlerecordType = singlerecordType;
    }

    public Long getBeginAt() {
        return beginAt;
    }

    public void setBeginAt(Long beginAt) {
        this.beginAt = beginAt;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    @Override
    public String toString() {
        // Lists every field except dateTime and dateAddress, and unset values print as null.
        return "SingleRecordCloud [singleRecordId=" + singleRecordId + ", contactId=" + contactId
                + ", duration=" + duration + ", singlerecordType=" + singlerecordType + ", beginAt="
                + beginAt + ", createAt=" + createAt + ", callId=" + callId + ", destPhoneNum="
                + destPhoneNum + ", phoneNum=" + phoneNum + ", dateId=" + dateId + "]";
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getDestPhoneNum() {
        return destPhoneNum;
    }

    public void setDestPhoneNum(String destPhoneNum) {
        this.destPhoneNum = destPhoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public Long getDateTime() {
        return dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateAddress() {
        return dateAddress;
    }

    public void setDateAddress(String dateAddress) {
        this.dateAddress = dateAddress;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

}
