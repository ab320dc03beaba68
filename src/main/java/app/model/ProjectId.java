package app.model;

import text.StringBuilderUtils;

/**
 * Keyed by projectId; key() gives its decimal text, so projectId 42 gives "42". toString prints
 * Project, not ProjectId.
 */
public final class ProjectId implements Keyed {
    public final int projectId;

    public ProjectId(int projectId) {
        this.projectId = projectId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ProjectId) && this.projectId == ((ProjectId) obj).projectId;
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
