/*
 * Read-only accessors for the postal code, state and city of a Realm-stored address.
 */
package address.model;

import io.realm.RealmModel;

public interface AddressModel extends RealmModel {
    String getPostalCode();

    String getState();

    String getCity();

}
