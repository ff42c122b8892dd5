/*
 * Fills the request body with one person's personal and identity details, plus port-in number,
 * type, rate plan, SIM, staff and location fields. Each setter passes its argument unchanged to
 * putString, or to putObject for the image list. Keys are the lowercase forms of the setter names,
 * except the one noted at setIdCaptureMethod. Nothing is validated here, and the setters can be
 * called in any order.
 */
package app.api.request;

import com.selmezo.bravodex2.lib.api.response.model.Image;

import java.util.List;

public class PortInRequestMessage extends RequestMessage {

	public void setAddress1(final String address1) {
		super.putString("address1", address1);
	}

	public void setAddress2(final String address2) {
		super.putString("address2", address2);
	}

	public void setAddress3(final String address3) {
		super.putString("address3", address3);
	}

	/**
	 * This writes lowercase cellid, while the location helpers in RequestMessage read cellId, a
	 * different key.
	 */
	public void setCellId(final String cellid) {
		super.putString("cellid", cellid);
	}

	public void setCity(final String city) {
		super.putString("city", city);
	}

	public void setCountry(final String country) {
		super.putString("country", country);
	}

	/**
	 * The date of birth is stored as the given text, with no date formatting.
	 */
	public void setDateOfBirth(final String dateofbirth) {
		super.putString("dateofbirth", dateofbirth);
	}

	public void setDonorName(final String donorname) {
		super.putString("donorname", donorname);
	}

	public void setFullName(final String fullname) {
		super.putString("fullname", fullname);
	}

	public void setGender(final String gender) {
		super.putString("gender", gender);
	}

	/**
	 * The body key is idcapturedmethod, with a d that the method name does not have.
	 */
	public void setIdCaptureMethod(final String idcapturedmethod) {
		super.putString("idcapturedmethod", idcapturedmethod);
	}

	public void setIdType(final String idtype) {
		super.putString("idtype", idtype);
	}

	/**
	 * Unlike every other setter here, this one uses putObject and passes the image list itself.
	 */
	public void setImages(final List<Image> images) {
		super.putObject("images", images);
	}

	/**
	 * The OCR flag is taken as a String rather than a boolean and stored as given, so the caller
	 * chooses its text form.
	 */
	public void setIsOcr(final String isocr) {
		super.putString("isocr", isocr);
	}

	public void setLatitude(final String latitude) {
		super.putString("latitude", latitude);
	}

	public void setLongitude(final String longitude) {
		super.putString("longitude", longitude);
	}

	public void setNationality(final String nationality) {
		super.putString("nationality", nationality);
	}

	public void setNationalityOrigin(final String nationalityorigin) {
		super.putString("nationalityorigin", nationalityorigin);
	}

	public void setNric(final String nric) {
		super.putString("nric", nric);
	}

	public void setOtherId(final String otherid) {
		super.putString("otherid", otherid);
	}

	public void setPassport(final String passport) {
		super.putString("passport", passport);
	}

	/**
	 * The port-in number and the subscriber number go under separate keys, portinmsisdn and
	 * subscribermsisdn, and setting one does not fill the other.
	 */
	public void setPortInMsisdn(final String portinmsisdn) {
		super.putString("portinmsisdn", portinmsisdn);
	}

	public void setPortInSubscriptionType(final String portinsubscriptiontype) {
		super.putString("portinsubscriptiontype", portinsubscriptiontype);
	}

	public void setPortInType(final String portintype) {
		super.putString("portintype", portintype);
	}

	public void setPostcode(final String postcode) {
		super.putString("postcode", postcode);
	}

	public void setRatePlanId(final String rateplanid) {
		super.putString("rateplanid", rateplanid);
	}

	/**
	 * This is stored in the body as requestid. The header refid comes from referenceId or
	 * referenceid instead, so this value does not change it.
	 */
	public void setRequestId(final String requestid) {
		super.putString("requestid", requestid);
	}

	public void setSimSerialNo(final String simserialno) {
		super.putString("simserialno", simserialno);
	}

	public void setStaffCode(final String staffcode) {
		super.putString("staffcode", staffcode);
	}

	public void setStaffContact(final String staffcontact) {
		super.putString("staffcontact", staffcontact);
	}

	public void setStaffName(final String staffname) {
		super.putString("staffname", staffname);
	}

	public void setStaffSourceCode(final String staffsourcecode) {
		super.putString("staffsourcecode", staffsourcecode);
	}

	public void setState(final String state) {
		super.putString("state", state);
	}

	public void setSubscriberMsisdn(final String subscribermsisdn) {
		super.putString("subscribermsisdn", subscribermsisdn);
	}
}
