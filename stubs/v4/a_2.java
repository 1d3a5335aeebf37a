// Stand-in for Play services' ApiException.
package v4;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
