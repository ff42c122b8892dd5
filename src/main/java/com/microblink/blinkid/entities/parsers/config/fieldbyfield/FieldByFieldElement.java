package com.microblink.blinkid.entities.parsers.config.fieldbyfield;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkid.entities.parsers.Parser;

/**
 * A class that encapsulates parser's data for field by field scan. Apart from {@link Parser}
 * instance, it also holds String representation of field title and field description.
 */
public class FieldByFieldElement implements Parcelable {

    /**
     * Rebuilds elements written by writeToParcel. Flags are fixed at 0 because the Parcel
     * constructor ignores them.
     */
    public static final Parcelable.Creator<FieldByFieldElement> CREATOR =
            new Parcelable.Creator<FieldByFieldElement>() {

        @Override
        public FieldByFieldElement createFromParcel(Parcel source) {
            return new FieldByFieldElement(source, 0);
        }

        @Override
        public FieldByFieldElement[] newArray(int size) {
            return new FieldByFieldElement[size];
        }
    };

    /** String representation of entity title. */
    private String title;
    /** Resource id for entity title. */
    private int titleResource;
    /** String representation of entity description (short help text how to scan this field). */
    private String text;
    /** Resource id for entity description (short help text how to scan this field). */
    private int textResource;
    /** Parser that is used to extract this field from scan result */
    private Parser<?> parser;
    /** Determine if this field element is optional or mandatory. */
    private boolean optional;

    /** Relative scan region width. */
    private float scanRegionRelativeWidth = 0.9f;
    /** Relative scan region height. */
    private float scanRegionRelativeHeight = 0.8f;

    /** Relative scan region width shown in preview.*/
    private Float shownScanRegionRelativeWidth = null;
    /** Relative scan region height shown in preview.*/
    private Float shownScanRegionRelativeHeight = null;

    /** 
     * Creates new instance with title and text that will be loaded from given string IDs when
     * they are needed for the first time and they are saved for later reuse.
     * @param titleResource ID of string representation of entity title.
     * @param textResource ID of string representation of entity description (short help text how to scan this field).
     * @param parser parser which handles this field by field scan.
     *
     * @note When using this constructor, title and text string resources will be resolved using
     * Context passed in {@link #getText(Context)} and {@link #getTitle(Context)} methods, so always
     * use those methods instead of direct field access!
     */
    public FieldByFieldElement(int titleResource, int textResource, Parser<?> parser) {
        this.titleResource = titleResource;
        this.textResource = textResource;
        this.parser = parser;
    }

    /**
     * Creates new instance with title and text directly set to given strings.
     * @param title string representation of entity title
     * @param text string representation of entity description (short help text how to scan this field)
     * @param parser parser which handles this field by field scan.
     */
    public FieldByFieldElement(String title, String text, Parser<?> parser) {
        this.title = title;
        this.text = text;
        this.parser = parser;
    }

    /**
     * The presence byte comes from writeToParcel: 1 means a string follows. Any other value yields
     * null and reads nothing more.
     */
    private static String readNullableString(Parcel source) {
        final byte b = source.readByte();
        if (b == 1) {
            return source.readString();
        } else {
            return null;
        }
    }

    /**
     * Here only 0 means absent. Any non-zero byte is followed by a float, which matches the 0/1
     * prefix written by writeToParcel.
     */
    private static Float readNullableFloat(Parcel source) {
        final byte b = source.readByte();
        if (b == 0) {
            return null;
        } else {
            return source.readFloat();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing, adding or removing a
     * step on one side without the other shifts every later read.
     */
    private FieldByFieldElement(Parcel source) {
        titleResource = source.readInt();
        textResource = source.readInt();
        // Uses Parser's class loader so the concrete parser subclass stored in the parcel can be
        // resolved.
        parser = (Parser<?>)source.readParcelable(Parser.class.getClassLoader());
        title = readNullableString(source);
        text = readNullableString(source);
        optional = (source.readByte() == 1);
        scanRegionRelativeWidth = source.readFloat();
        scanRegionRelativeHeight = source.readFloat();

        // Height is read before width, unlike the field declarations, because writeToParcel writes
        // height first.
        shownScanRegionRelativeHeight = readNullableFloat(source);
        shownScanRegionRelativeWidth = readNullableFloat(source);
    }

    /**
     * The flags argument is ignored; reading is identical for any value.
     */
    public FieldByFieldElement(Parcel source, int flags) {
        this(source);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleResource);
        dest.writeInt(textResource);
        dest.writeParcelable(parser, flags);
        // A 0/1 presence byte precedes each nullable string so null survives the round trip. A
        // resource-built element whose title was never resolved writes 0 here.
        if (title == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(title);
        }
        if (text == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(text);
        }
        // Stored as one byte, and the reader treats only 1 as true.
        dest.writeByte((byte) (optional ? 1 : 0));
        dest.writeFloat(scanRegionRelativeWidth);
        dest.writeFloat(scanRegionRelativeHeight);

        // Order is height, then width. The Parcel constructor must read them in the same order.
        if (shownScanRegionRelativeHeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(shownScanRegionRelativeHeight);
        }

        if (shownScanRegionRelativeWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(shownScanRegionRelativeWidth);
        }
    }

    /**
     * Gets parser which is associated with this field by field element.
     * @return parser which is associated with this field by field element.
     */
    public Parser<?> getParser() {
        return this.parser;
    }

    /**
     * Gets relative height of middle region where field can be scanned by the camera.
     * @return float value in range (0.0, 1.0], representing relative height of middle region where field can be scanned.
     */
    public float getScanRegionRelativeHeight() {
        return scanRegionRelativeHeight;
    }

    /**
     * Gets relative width of middle region where field can be scanned by the camera.
     * @return float value in range (0.0, 1.0], representing relative width of middle region where field can be scanned.
     */
    public float getScanRegionRelativeWidth() {
        return scanRegionRelativeWidth;
    }

    /**
     * Gets relative height of shown region within which user can scan element.
     * If {@link #setShownScanRegionRelativeHeight} isn't called, this value is <b>same</b> as
     * {@link #getScanRegionRelativeHeight()}. This value could be used
     * to highlight the region where the user is allowed to scan element (e.g. with color overlay).
     * @return float value in range (0.0, 1.0], representing relative height of shown region within which user can scan element.
     */
    public float getShownScanRegionRelativeHeight() {
        // While unset, this follows the scan region. For example, after
        // setScanRegionRelativeHeight(0.5f) it also returns 0.5.
        if (shownScanRegionRelativeHeight == null) {
            return scanRegionRelativeHeight;
        } else {
            return shownScanRegionRelativeHeight;
        }
    }

    /**
     * Gets realtive width of shown region within which user can scan element.
     * If {@link #setShownScanRegionRelativeWidth} isn't called, this value is <b>same</b> as
     * {@link #getScanRegionRelativeWidth()}. This value could be used
     * to highlight the region where the user is allowed to scan element (e.g. with color overlay).
     * @return float value in range (0.0, 1.0], representing relative width of shown region within which user can scan element.
     */
    public float getShownScanRegionRelativeWidth() {
        // Same fallback as the height: it tracks scanRegionRelativeWidth until the shown width is
        // set explicitly.
        if (shownScanRegionRelativeWidth == null) {
            return scanRegionRelativeWidth;
        } else {
            return shownScanRegionRelativeWidth;
        }
    }

    /**
     * Gets text for this field by field element describing how to scan this field.
     * If text is not set, it will be loaded from its string resource using
     * provided Context.
     *
     * @param context Context to load string resource.
     * @return text for this field by field element
     */
    public String getText(Context context) {
        // Resolved once and cached using the first Context passed. Later calls to setTextResource
        // have no effect until setText(null) clears the cache.
        if (text == null) {
            text = context.getString(textResource);
        }
        return text;
    }

    /**
     * Gets text for this field by field element describing how to scan this field (using string resource ID).
     *
     * If there is no string resource ID present, this method will return 0;
     *
     * @return text for this field by field element
     */
    public int getTextResource() {
        // Stays 0 for elements built from strings, since that constructor never sets it.
        return textResource;
    }

    /**
     * Gets title for this field by field element.
     * If title is not set, it will be loaded from its string resource using
     * provided Context.
     *
     * @param context Context to load string resource
     * @return title for this field by field element.
     */
    public String getTitle(Context context) {
        // Resolved once and cached, like getText. Setting a new title resource after the first
        // call changes nothing until setTitle(null).
        if (title == null) {
            title = context.getString(titleResource);
        }
        return title;
    }

    /**
     * Gets title for this field by field element (using string resource ID).
     *
     * If there is no string resource ID present, this method will return 0;
     *
     * @return title for this field by field element.
     */
    public int getTitleResource() {
        // Stays 0 for elements built from strings.
        return titleResource;
    }

    /**
     * Determines if this field element is optional or not.
     * @return true if this field element is optional.
     */
    public boolean isOptional() {
        return optional;
    }

    /**
     * Copies parser result from given other field by field element.
     *
     * @param fromOther other field by field element whose parser result to copy.
     *
     * @see Parser#consumeResultFrom(Parser)
     */
    public final void consumeParserResultFrom(FieldByFieldElement fromOther) {
        // Data flows from fromOther into this element's parser. Both elements must hold a non-null
        // parser.
        this.parser.consumeResultFrom(fromOther.parser);
    }

    /**
     * Set if this field element should be optional or not.
     * @param optional true if this field element should be optional
     */
    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /**
     * Sets parser.
     * @param parser Parser.
     */
    public void setParser(Parser<?> parser) {
        this.parser = parser;
    }

    /**
     * Sets relative height of middle region where field can be scanned by the camera.
     * @param height float value in range (0.0, 1.0], representing relative height of middle region where field can be scanned
     * @throws IllegalArgumentException if argument is out of permitted range
     */
    public void setScanRegionRelativeHeight(float height) {
        // The interval is (0, 1]: 0.0 and 1.01 throw, while 1.0 is accepted and covers the whole
        // dimension.
        if (height <= 0.0f || height > 1.0f) {
            throw new IllegalArgumentException("Relative height must be from interval <0.0, 1.0], argument value is: " + height + "!");
        }
        this.scanRegionRelativeHeight = height;
    }

    /**
     * Sets relative width of middle region where field can be scanned by the camera.
     * @param width float value in range (0.0, 1.0], representing relative width of middle region where field can be scanned
     * @throws IllegalArgumentException if argument is out of permitted range
     */
    public void setScanRegionRelativeWidth(float width) {
        // Same (0, 1] rule as the height setter; the default of 0.9 lies within it.
        if (width <= 0.0f || width > 1.0f) {
            throw new IllegalArgumentException("Relative width must be from interval <0.0, 1.0], argument value is: " + width + "!");
        }
        this.scanRegionRelativeWidth = width;
    }

    /**
     * Sets relative height of shown region within which user can scan element.
     * This value could be used to highlight the region where the user is allowed to scan element (e.g. with color overlay).
     * @param height float value in range (0.0, 1.0], representing relative height of shown region within which user can scan element.
     * @throws IllegalArgumentException if argument is out of permitted range
     */
    public void setShownScanRegionRelativeHeight(float height) {
        if (height <= 0.0f || height > 1.0f) {
            throw new IllegalArgumentException("Relative height must be from interval <0.0, 1.0], argument value is: " + height + "!");
        }
        // Once set, the value is non-null, so getShownScanRegionRelativeHeight no longer follows
        // the scan region. No setter restores the fallback.
        this.shownScanRegionRelativeHeight = height;
    }

    /**
     * Sets relative width of shown region within which user can scan element.
     * This value could be used to highlight the region where the user is allowed to scan element (e.g. with color overlay).
     * @param width float value in range (0.0, 1.0], representing relative width of shown region within which user can scan element.
     * @throws IllegalArgumentException if argument is out of permitted range
     */
    public void setShownScanRegionRelativeWidth(float width) {
        if (width <= 0.0f || width > 1.0f) {
            throw new IllegalArgumentException("Relative width must be from interval <0.0, 1.0], argument value is: " + width + "!");
        }
        // As with the height, this stops the getter from falling back to scanRegionRelativeWidth.
        this.shownScanRegionRelativeWidth = width;
    }

    /**
     * Sets text for this field by field element describing how to scan this field.
     *
     * @param text text for this field by field element.
     */
    public void setText(String text) {
        // Passing null makes the next getText(Context) resolve textResource again.
        this.text = text;
    }

    /**
     * Set string resource Id of text describing how to scan this field by field element.
     * @param textResource string resource id.
     */
    public void setTextResource(int textResource) {
        this.textResource = textResource;
    }

    /**
     * Sets title for this field by field element.
     * @param title title for this field by field element.
     */
    public void setTitle(String title) {
        // Passing null makes the next getTitle(Context) resolve titleResource again.
        this.title = title;
    }

    /**
     * Set string resource Id of title for this field by field element.
     * @param titleResource string resource id.
     */
    public void setTitleResource(int titleResource) {
        this.titleResource = titleResource;
    }

    @Override
    public String toString() {
        // For a resource-built element this is null until getTitle(Context) has run.
        return title;
    }
}
