package com.dranelor.app.model.page;

/**
 * One node of the page tree in PagetreeResult. No caller reads its fields yet, so none are mapped.
 */
public class Children {
}
