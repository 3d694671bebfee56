/*
 * Groups four lists of ID-and-name entries, one per audit category, plus an error flag and an
 * error payload. The fields are public and also have getters and setters, so both routes read and
 * write the same values. Each list is null until assigned, and the getters return the stored list
 * itself, so changes made through it show up here.
 */
package com.zalrania.mpay.model.audit.parameter;

import java.util.List;

public class AuditParameter {

    /**
     * Each field shares its name with its element type; the compiler treats the name as a type
     * inside the angle brackets and as the field elsewhere.
     */
    public List<BillPayPortalUsages> BillPayPortalUsages = null;
    public List<BrandingMaterials> BrandingMaterials = null;
    public List<CSPMaintainRegisters> CSPMaintainRegisters = null;
    public List<CSPTrainingStatuses> CSPTrainingStatuses = null;
    public Boolean HasError;
    public Object Errors;

    public List<BillPayPortalUsages> getBillPayPortalUsages() {
        return BillPayPortalUsages;
    }

    public void setBillPayPortalUsages(List<BillPayPortalUsages> billPayPortalUsages) {
        this.BillPayPortalUsages = billPayPortalUsages;
    }

    public List<BrandingMaterials> getBrandingMaterials() {
        return BrandingMaterials;
    }

    public void setBrandingMaterials(List<BrandingMaterials> brandingMaterials) {
        this.BrandingMaterials = brandingMaterials;
    }

    public List<CSPMaintainRegisters> getCSPMaintainRegisters() {
        return CSPMaintainRegisters;
    }

    /**
     * Parameter and field share a name, so this. is what makes the assignment reach the field; the
     * same holds in setCSPTrainingStatuses.
     */
    public void setCSPMaintainRegisters(List<CSPMaintainRegisters> CSPMaintainRegisters) {
        this.CSPMaintainRegisters = CSPMaintainRegisters;
    }

    public List<CSPTrainingStatuses> getCSPTrainingStatuses() {
        return CSPTrainingStatuses;
    }

    public void setCSPTrainingStatuses(List<CSPTrainingStatuses> CSPTrainingStatuses) {
        this.CSPTrainingStatuses = CSPTrainingStatuses;
    }

    public Boolean getHasError() {
        return HasError;
    }

    public void setHasError(Boolean hasError) {
        this.HasError = hasError;
    }

    public Object getErrors() {
        return Errors;
    }

    public void setErrors(Object errors) {
        this.Errors = errors;
    }

}
