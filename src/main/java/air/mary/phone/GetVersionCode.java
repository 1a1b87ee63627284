/*
 * Prints a fixed version string to standard output when run as a program.
 */
package air.mary.phone;

public class GetVersionCode {

	public static void main(String[] args) {

System.out.println("1.0.0");

		
	}

}
