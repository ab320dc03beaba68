package result;

import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialInterruptedException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;

public final class ResultFactory {
    /**
     * Maps a tag to a failure; a null or unrecognized tag yields an unknown failure. Hash codes are checked
     * first, and equals guards against collisions.
     */
    public static GetCredentialException resultFor(String tag, String str) {
        if (tag != null) {
            int hashCode = tag.hashCode();
            if (hashCode != -1567968963) {
                if (hashCode != -154594663) {
                    if (hashCode == 1996705159 && tag.equals("GET_NO_CREDENTIALS")) {
                        return new NoCredentialException(str);
                    }
                } else if (tag.equals("GET_INTERRUPTED")) {
                    return new GetCredentialInterruptedException(str);
                }
            } else if (tag.equals("GET_CANCELED_TAG")) {
                return new GetCredentialCancellationException(str);
            }
        }
        return new GetCredentialUnknownException(str);
    }
}
