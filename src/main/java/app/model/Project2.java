package app.model;

import text.StringBuilderUtils;

/**
 * Keyed by projectId; key() gives its decimal text, so projectId 42 gives "42". toString prints
 * Project, not Project2.
 */
public final class Project2 implements Keyed {
    public final int projectId;

    public Project2(int projectId) {
        this.projectId = projectId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Project2) && this.projectId == ((Project2) obj).projectId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.projectId);
    }

    @Override
    public final String key() {
        return String.valueOf(this.projectId);
    }

    public final String toString() {
        return StringBuilderUtils.concat("Project(projectId=", this.projectId, ")");
    }
}
