package com.garritro.core;

/**
 * Builds an HTML-style changelog string from the versions a subclass returns, one block per
 * version.
 */
public abstract class ChangelogBase implements IChangelog {
    /**
     * Subclasses must override this; the default throws, so getChangelog fails until it is
     * overridden.
     */
    protected Iterable<VersionChangelog> getChangelogItems() {
        throw new NotImplementedException();
    }

    public String getChangelog() {
        StringBuilder changelog = new StringBuilder();

        boolean versionAppended = false;

        // Blocks are separated by an extra break. Example: versions displaying "1.0" and "1.1"
        // with changes "a" and "b" give "v1.0<br/>- a<br/><br/>v1.1<br/>- b<br/>". An empty list
        // gives "".
        for (VersionChangelog versionChangelog : getChangelogItems()) {
            if (versionAppended) {
                changelog.append("<br/>");
            } else {
                versionAppended = true;
            }

            changelog.append('v');
            changelog.append(versionChangelog.getVersion().toDisplayString());
            changelog.append("<br/>");

            for (String change : versionChangelog.getChanges()) {
                changelog.append("- ");
                changelog.append(change);
                changelog.append("<br/>");
            }
        }

        return changelog.toString();
    }
}
