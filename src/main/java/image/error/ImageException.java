/*
 * Checked exception for image failures, with four constructors passing message and cause straight
 * to Exception.
 */
package image.error;

public class ImageException extends Exception {


    public ImageException() {
        super();
    }


    public ImageException(String message) {
        super(message);
    }



    public ImageException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageException(Throwable cause) {
        super(cause);
    }
}
