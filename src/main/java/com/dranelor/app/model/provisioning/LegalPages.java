/*
 * Plain holder of three string fields, id, identifier and name, with no methods.
 */
package com.dranelor.app.model.provisioning;

public class LegalPages {
    private String id;

    private String identifier;

    private String name;
}
