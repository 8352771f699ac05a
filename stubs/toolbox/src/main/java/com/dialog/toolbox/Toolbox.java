/*
 * The toolbox stand-in (an external tool the IDE starts, e.g. with
 * "-studio_sdk <sdk> -rfMaster"): it only starts, says so with its arguments, and ends.
 */
package com.dialog.toolbox;

public class Toolbox {

	public static void main(String[] args) {
		System.out.println("Toolbox stand-in started " + String.join(" ", args));
	}
}
