/*
 * Stand-in for eclox's custom Doxygen (no registry serves eclox): a Doxygen installed in a folder
 * the user names.
 */
package eclox.core.doxygen;

public class CustomDoxygen {

	private final String location;

	public CustomDoxygen(String location) {
		this.location = location;
	}

	/** The folder that holds the doxygen executable. */
	public String getLocation() {
		return location;
	}
}
