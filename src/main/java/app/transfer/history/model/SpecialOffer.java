package app.transfer.history.model;

import app.lib.AppConstants.ServiceType;

import java.io.Serializable;

/**
 * Object class for special offers.
 */
public class SpecialOffer implements Serializable {

    public String productId;
    public String name;
    public ServiceType type;
    public String price;
    public String description;
    public String code;
    public String tag;
    public String extraInfo;
    public String groupId;
    public String campaignType;

    /**
     * Arguments take type before name, unlike the field order. tag is not set here and starts as
     * null.
     */
    public SpecialOffer(String productId,
                        ServiceType type,
                        String name,
                        String price,
                        String description,
                        String code,
                        String extraInfo) {
        this.productId = productId;
        this.type = type;
        this.name = name;
        this.price = price;
        this.description = description;
        this.code = code;
        this.extraInfo = extraInfo;
    }

    /**
     * Returns offer code.
     *
     * @return Code.
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns offer description.
     *
     * @return Description.
     */
    public String getDescription() {
        // These getters turn null into "", so callers never get null from description, name,
        // price, tag, productId or extraInfo. getCode and getType can still return null.
        return description == null ? "" : description;
    }

    /**
     * Returns offer name.
     *
     * @return Name.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Returns offer price.
     *
     * @return Price.
     */
    public String getPrice() {
        return price == null ? "" : price;
    }

    /**
     * Returns offer type.
     *
     * @return Type.
     */
    public ServiceType getType() {
        return type;
    }

    /**
     * Returns offer tag.
     *
     * @return Offer tag.
     */
    public String getTag() {
        return tag == null ? "" : tag;
    }

    /**
     * Returns offer productId.
     *
     * @return productId
     */
    public String getProductId() {
        return productId == null ? "" : productId;
    }

    /**
     * Returns extraInfo
     *
     * @return extraInfo
     */
    public String getExtraInfo() {
        return extraInfo == null ? "" : extraInfo;
    }

    @Override
    public String toString() {
        // Fields are printed raw, so nulls appear as "null". A null type also appears as
        // "null".
        return "SpecialOffer{" +
                       "productId='" + productId + '\'' +
                       ", offerName='" + name + '\'' +
                       ", offerType='" + (type == null ? null : type.name()) + '\'' +
                       ", offerPrice='" + price + '\'' +
                       ", offerDesc='" + description + '\'' +
                       '}';
    }

    /**
     * Ignores the given extra info; the stored value stays unchanged.
     *
     * @param extraInfo Extra info.
     */
    public void setExtraInfo(String extraInfo) {
    }

    /**
     * Sets offer tag.
     *
     * @param tag Tag.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Sets the product group id.
     *
     * @param groupId Group id.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Sets the campaign type.
     *
     * @param campaignType Campaign type.
     */
    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }
}
