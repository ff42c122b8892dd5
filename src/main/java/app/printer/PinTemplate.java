/*
 * Holds the text of one soft pin receipt, plus a logo bitmap and two flags, which TemplatePrinter
 * reads back through the getters while laying out the page. Most setters store their argument
 * unchanged. Two derive the stored text: setInstruction fills the ##VALIDITY## placeholder, and
 * setSoftPinExpiryDate formats a Date as dd/MM/yyyy. The class is Serializable, but the logo is
 * transient and has to be set again after deserialization.
 */
package app.printer;

import android.graphics.Bitmap;
import android.util.Log;

import app.util.DateUtil;
import app.util.ValidUtil;

import java.io.Serializable;
import java.util.Date;

public class PinTemplate implements Serializable {

    public String dealerOutletName;
    public String dealerOutletAddress;
    public String topUpDate;
    public String topUpTime;
    /**
     * Excluded from serialization, so a deserialized template holds null here until setLogo runs
     * again. WooSimPrinter.printImage needs it non-null and recycles it once printed.
     */
    public transient Bitmap logo;
    public String productName;
    public String softPin;
    public String barcode;
    /**
     * Holds already formatted text, not a Date; see setSoftPinExpiryDate.
     */
    public String softPinExpiryDate;
    public String reloadAmount;
    public String totalDue;
    public String gstMessage;
    public String serialNo;
    public String transactionNo;
    public String instruction;

    /**
     * When true, TemplatePrinter prints a DUPLICATE banner above the pin. The testing flag adds a
     * TESTING banner the same way, and both banners can appear together.
     */
    public boolean duplicate;
    public boolean testing;

    public String getDealerOutletAddress() {
        return dealerOutletAddress;
    }

    public String getDealerOutletName() {
        return dealerOutletName;
    }

    public String getGstMessage() {
        return gstMessage;
    }

    public String getInstruction() {
        return instruction;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSoftPin() {
        return softPin;
    }

    public String getSoftPinExpiryDate() {
        return softPinExpiryDate;
    }

    public String getTopUpDate() {
        return topUpDate;
    }

    public String getTopUpTime() {
        return topUpTime;
    }

    public String getTotalDue() {
        return totalDue;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public boolean isTesting() {
        return testing;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDealerOutletAddress(String dealerOutletAddress) {
        this.dealerOutletAddress = dealerOutletAddress;
    }

    public void setDealerOutletName(String dealerOutletName) {
        this.dealerOutletName = dealerOutletName;
    }

    public void setGstMessage(String gstMessage) {
        this.gstMessage = gstMessage;
    }

    /**
     * Stores the instruction with every ##VALIDITY## occurrence replaced by validity: "Use within
     * ##VALIDITY##" with "30 days" becomes "Use within 30 days". A missing placeholder only logs a
     * warning and leaves the text unchanged. Instructions that ValidUtil reports as empty skip the
     * replacement and are stored as given. For any other instruction, a null validity makes
     * String.replace throw.
     */
    public void setInstruction(String instruction, String validity) {
        if (!ValidUtil.isEmpty(instruction)) {
            if (!instruction.contains("##VALIDITY##") && Log.isLoggable("SoftPinTemplate", Log.WARN)) {
                Log.w("SoftPinTemplate", "##VALIDITY## not found in instruction!");
            }
            instruction = instruction.replace("##VALIDITY##", validity);
        }
        this.instruction = instruction;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    /**
     * Lists every text field and the logo, but not the duplicate and testing flags; the prefix
     * reads SoftPinTemplate rather than the class name.
     */
    @Override
    public String toString() {
        return "SoftPinTemplate{" +
                "dealerOutletName='" + dealerOutletName + '\'' +
                ", dealerOutletAddress='" + dealerOutletAddress + '\'' +
                ", topUpDate='" + topUpDate + '\'' +
                ", topUpTime='" + topUpTime + '\'' +
                ", logo=" + logo +
                ", productName='" + productName + '\'' +
                ", softPin='" + softPin + '\'' +
                ", barcode='" + barcode + '\'' +
                ", softPinExpiryDate='" + softPinExpiryDate + '\'' +
                ", reloadAmount='" + reloadAmount + '\'' +
                ", totalDue='" + totalDue + '\'' +
                ", gstMessage='" + gstMessage + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", transactionNo='" + transactionNo + '\'' +
                ", instruction='" + instruction + '\'' +
                '}';
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReloadAmount(String reloadAmount) {
        this.reloadAmount = reloadAmount;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSoftPin(String softPin) {
        this.softPin = softPin;
    }

    /**
     * Keeps the date as dd/MM/yyyy text made by DateUtil; the receipt prints this string as the
     * right side of its EXPIRES line.
     */
    public void setSoftPinExpiryDate(Date softPinExpiryDate) {
        this.softPinExpiryDate = DateUtil.formatDate("dd/MM/yyyy", softPinExpiryDate);
    }

    public void setTopUpDate(String topUpDate) {
        this.topUpDate = topUpDate;
    }

    public void setTopUpTime(String topUpTime) {
        this.topUpTime = topUpTime;
    }

    public void setTotalDue(String totalDue) {
        this.totalDue = totalDue;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }


}
