/*
 * Holds the fields of a single audit payment request as boxed values behind getters and setters:
 * identifiers, payment mode, amount, bank IDs, reference number, deposit dates, status and contact
 * details. Nothing is derived or checked, since each setter stores its argument as given, so any
 * field may be null until set.
 */
package com.zalrania.mpay.model.audit.signon.information;

public class Result {
    /**
     * Every numeric and flag field is boxed, so an unset value is null, and unboxing it into an
     * int or boolean throws NullPointerException.
     */
    private Integer AuditPaymentRequestID;
    /**
     * IsPaid is read and written through getPaid and setPaid, not getIsPaid.
     */
    private Boolean IsPaid;

    private String AuditPaymentRequestUID;
    private String AuditUID;
    private Boolean DepositTo;
    private Integer PaymentModeID;
    private String PaymentModeName;
    /**
     * Amount is an Integer, so it carries whole units only; a value such as 150.75 cannot be
     * stored here.
     */
    private Integer Amount;
    private Integer DebitBankID;
    private String RefNo;
    /**
     * DepositDate and DateOfDeposit are two separate Strings with their own accessors; setting one
     * leaves the other untouched, and neither is parsed as a date.
     */
    private String DepositDate;
    private String DateOfDeposit;


    public String getDepositDate() {
        return DepositDate;
    }

    /**
     * Parameters are lower-case and fields capitalised, so the bare assignment reaches the field
     * without needing this.
     */
    public void setDepositDate(String depositDate) {
        DepositDate = depositDate;
    }


    private Integer CreditBankID;
    /**
     * Status holds a numeric code and StatusName a text form; the class keeps no link between
     * them, so both must be set together to stay consistent.
     */
    private Integer Status;
    private String StatusName;
    private String AdditionalInfo;
    private String BeneficiaryName;

    private String ContactNumber;
    private String Remarks;
    /**
     * TransactionID is typed Object, so a reader must check its runtime type before casting it.
     */
    private Object TransactionID;



    public Integer getAuditPaymentRequestID() {
        return AuditPaymentRequestID;
    }

    public void setAuditPaymentRequestID(Integer auditPaymentRequestID) {
        AuditPaymentRequestID = auditPaymentRequestID;
    }

    public String getAuditPaymentRequestUID() {
        return AuditPaymentRequestUID;
    }

    public void setAuditPaymentRequestUID(String auditPaymentRequestUID) {
        AuditPaymentRequestUID = auditPaymentRequestUID;
    }

    public String getAuditUID() {
        return AuditUID;
    }

    public void setAuditUID(String auditUID) {
        AuditUID = auditUID;
    }

    public Boolean getDepositTo() {
        return DepositTo;
    }

    public void setDepositTo(Boolean depositTo) {
        DepositTo = depositTo;
    }

    public Integer getPaymentModeID() {
        return PaymentModeID;
    }

    public void setPaymentModeID(Integer paymentModeID) {
        PaymentModeID = paymentModeID;
    }

    public Boolean getPaid() {
        return IsPaid;
    }

    public void setPaid(Boolean paid) {
        IsPaid = paid;
    }

    public String getPaymentModeName() {
        return PaymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        PaymentModeName = paymentModeName;
    }

    public Integer getAmount() {
        return Amount;
    }

    public void setAmount(Integer amount) {
        Amount = amount;
    }

    public Integer getDebitBankID() {
        return DebitBankID;
    }

    public void setDebitBankID(Integer debitBankID) {
        DebitBankID = debitBankID;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public String getDateOfDeposit() {
        return DateOfDeposit;
    }

    public void setDateOfDeposit(String dateOfDeposit) {
        DateOfDeposit = dateOfDeposit;
    }

    public Integer getCreditBankID() {
        return CreditBankID;
    }

    public void setCreditBankID(Integer creditBankID) {
        CreditBankID = creditBankID;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        AdditionalInfo = additionalInfo;
    }

    public String getBeneficiaryName() {
        return BeneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        BeneficiaryName = beneficiaryName;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public Object getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(Object transactionID) {
        TransactionID = transactionID;
    }

}
