/*
 * Defines a Realm-stored record of seven String values keyed by id, plus a builder for assembling
 * one in memory. Each public getter and setter goes through a realmGet$/realmSet$ pair; in this
 * class that pair only touches the backing field, and a Realm-generated proxy subclass can
 * override it to read and write the database row instead. TwmiBuilder either starts empty or
 * copies an existing record, is filled through chained with* calls, and build() passes it to the
 * private constructor. That constructor pulls each value back out through the builder's static
 * read* helpers.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmObject;
import io.realm.TwmiRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Twmi extends RealmObject implements TwmiRealmProxyInterface {

    /**
     * id is the primary key, so Realm holds at most one stored record per id value; the other six
     * columns carry no key or index.
     */
    @PrimaryKey
    private String id;
    private String boid;
    private String referenceboid;
    private String componentId;
    private String referencecomponentid;
    /**
     * isautorenew and allowmultiplepurchase are stored as text, not booleans, so callers compare
     * string contents.
     */
    private String isautorenew;
    private String allowmultiplepurchase;

    /**
     * Realm needs this no-argument constructor; when the instance is a generated proxy, injecting
     * the object context binds it to its managed row before any accessor is used.
     */
    public Twmi() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies all seven builder values through the setters without checks, so a null or blank value
     * in the builder is stored as is, including a null id.
     */
    private Twmi(final TwmiBuilder builder) {
        setId(TwmiBuilder.readId(builder));
        setBoid(TwmiBuilder.readBoid(builder));
        setReferenceboid(TwmiBuilder.readReferenceBoid(builder));
        setComponentId(TwmiBuilder.readComponentId(builder));
        setReferencecomponentid(TwmiBuilder.readReferenceComponentId(builder));
        setIsautorenew(TwmiBuilder.readIsAutoRenew(builder));
        setAllowmultiplepurchase(TwmiBuilder.readAllowMultiplePurchase(builder));
    }

    /**
     * Every public accessor delegates to the matching realmGet$/realmSet$ method, so it follows
     * the managed row on a proxy and the plain field otherwise.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getBoid() {
        return realmGet$boid();
    }

    public void setBoid(String boid) {
        realmSet$boid(boid);
    }

    public String getReferenceboid() {
        return realmGet$referenceboid();
    }

    public void setReferenceboid(String referenceboid) {
        realmSet$referenceboid(referenceboid);
    }

    public String getComponentId() {
        return realmGet$componentId();
    }

    public void setComponentId(String componentId) {
        realmSet$componentId(componentId);
    }

    public String getReferencecomponentid() {
        return realmGet$referencecomponentid();
    }

    public void setReferencecomponentid(String referencecomponentid) {
        realmSet$referencecomponentid(referencecomponentid);
    }

    /**
     * Unlike the other getters it has no get prefix and returns the stored String; TwmiBuilder's
     * copy constructor reads it through this name.
     */
    public String isautorenew() {
        return realmGet$isautorenew();
    }

    public void setIsautorenew(String isautorenew) {
        realmSet$isautorenew(isautorenew);
    }

    public String getAllowmultiplepurchase() {
        return realmGet$allowmultiplepurchase();
    }

    public void setAllowmultiplepurchase(String allowmultiplepurchase) {
        realmSet$allowmultiplepurchase(allowmultiplepurchase);
    }

    /**
     * These overrides satisfy TwmiRealmProxyInterface; on an unmanaged object they are plain field
     * reads and writes.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$boid() {
        return boid;
    }

    @Override
    public void realmSet$boid(String boid) {
        this.boid = boid;
    }

    @Override
    public String realmGet$referenceboid() {
        return referenceboid;
    }

    @Override
    public void realmSet$referenceboid(String referenceboid) {
        this.referenceboid = referenceboid;
    }

    @Override
    public String realmGet$componentId() {
        return componentId;
    }

    @Override
    public void realmSet$componentId(String componentId) {
        this.componentId = componentId;
    }

    @Override
    public String realmGet$referencecomponentid() {
        return referencecomponentid;
    }

    @Override
    public void realmSet$referencecomponentid(String referencecomponentid) {
        this.referencecomponentid = referencecomponentid;
    }

    @Override
    public String realmGet$isautorenew() {
        return isautorenew;
    }

    @Override
    public void realmSet$isautorenew(String isautorenew) {
        this.isautorenew = isautorenew;
    }

    @Override
    public String realmGet$allowmultiplepurchase() {
        return allowmultiplepurchase;
    }

    @Override
    public void realmSet$allowmultiplepurchase(String allowmultiplepurchase) {
        this.allowmultiplepurchase = allowmultiplepurchase;
    }

    /**
     * Public mutable fields mean a builder can also be filled by direct assignment; any value
     * never set stays null in the built record.
     */
    public static final class TwmiBuilder {
        public String id;
        public String boid;
        public String referenceBoid;
        public String componentId;
        public String referenceComponentId;
        public String isAutoRenew;
        public String allowMultiplePurchase;

        public TwmiBuilder() {
        }

        /**
         * Snapshots all seven values through the getters at the moment of the call; if the source
         * is a managed record, later database changes do not reach this builder, and a null source
         * throws NullPointerException.
         */
        public TwmiBuilder(Twmi twmiInfo) {
            this.boid = twmiInfo.getBoid();
            this.referenceBoid = twmiInfo.getReferenceboid();
            this.componentId = twmiInfo.getComponentId();
            this.referenceComponentId = twmiInfo.getReferencecomponentid();
            this.isAutoRenew = twmiInfo.isautorenew();
            this.allowMultiplePurchase = twmiInfo.getAllowmultiplepurchase();
            this.id = twmiInfo.getId();
        }

        /**
         * These static readers are what the private Twmi constructor uses to pull each value out
         * of the builder.
         */
        public static String readId(TwmiBuilder builder) {
            return builder.id;
        }

        public static String readBoid(TwmiBuilder builder) {
            return builder.boid;
        }

        public static String readReferenceBoid(TwmiBuilder builder) {
            return builder.referenceBoid;
        }

        public static String readComponentId(TwmiBuilder builder) {
            return builder.componentId;
        }

        public static String readReferenceComponentId(TwmiBuilder builder) {
            return builder.referenceComponentId;
        }

        public static String readIsAutoRenew(TwmiBuilder builder) {
            return builder.isAutoRenew;
        }

        public static String readAllowMultiplePurchase(TwmiBuilder builder) {
            return builder.allowMultiplePurchase;
        }

        /**
         * Each with* method overwrites one field and returns this, so calls chain in any order and
         * a repeated call keeps the last value.
         */
        public TwmiBuilder withAllowMultiplePurchase(String allowMultiplePurchase) {
            this.allowMultiplePurchase = allowMultiplePurchase;
            return this;
        }

        public TwmiBuilder withBoid(String boid) {
            this.boid = boid;
            return this;
        }

        /**
         * Creates a new unmanaged Twmi on every call; the builder can be changed and built again
         * without affecting earlier results.
         */
        public Twmi build() {
            return new Twmi(this);
        }

        public TwmiBuilder withComponentId(String componentId) {
            this.componentId = componentId;
            return this;
        }

        public TwmiBuilder withId(String id) {
            this.id = id;
            return this;
        }

        public TwmiBuilder withIsAutoRenew(String isAutoRenew) {
            this.isAutoRenew = isAutoRenew;
            return this;
        }

        public TwmiBuilder withReferenceBoid(String referenceBoid) {
            this.referenceBoid = referenceBoid;
            return this;
        }

        public TwmiBuilder withReferenceComponentId(String referenceComponentId) {
            this.referenceComponentId = referenceComponentId;
            return this;
        }
    }
}
