/*
 * Holds the list of product families a scan works with.
 */
package com.dialog.SdkInspector;

import java.util.ArrayList;

/**
 * The SDK configuration a scan works with: the product families, each with its devices and
 * search patterns.
 */
public class SdkConfig {

	private ArrayList<ProductFamily> productFamilyList = new ArrayList<ProductFamily>();

	public ArrayList<ProductFamily> getProductFamilyList() {
		return productFamilyList;
	}

	public void setProductFamilyList(ArrayList<ProductFamily> productFamilyList) {
		// Replaces the list by reference. Families added later through either the old or the new
		// reference are seen by whoever holds that same list.
		this.productFamilyList = productFamilyList;
	}

	@Override
	public String toString() {
		return "\nSdkConfig [\n" + "productFamilies=" + productFamilyList + "\n]\n";
	}
}
