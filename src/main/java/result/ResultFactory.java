package result;

import credentials.CanceledCredentialFailure;
import credentials.CredentialFailure;
import credentials.TypedCredentialFailure;

public final class ResultFactory {
    /**
     * Maps a tag to a failure; a null or unrecognized tag yields type 3. Hash codes are checked
     * first, and equals guards against collisions.
     */
    public static CredentialFailure resultFor(String tag, String str) {
        if (tag != null) {
            int hashCode = tag.hashCode();
            if (hashCode != -1567968963) {
                if (hashCode != -154594663) {
                    if (hashCode == 1996705159 && tag.equals("GET_NO_CREDENTIALS")) {
                        return new TypedCredentialFailure(str, 4);
                    }
                } else if (tag.equals("GET_INTERRUPTED")) {
                    return new TypedCredentialFailure(str, 1);
                }
            } else if (tag.equals("GET_CANCELED_TAG")) {
                return new CanceledCredentialFailure(str);
            }
        }
        return new TypedCredentialFailure(str, 3);
    }
}
