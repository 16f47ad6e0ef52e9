package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's repository profile: what a repository can do.
 */
public class RepositoryProfile {
    private final Bridge.Repo repo;

    RepositoryProfile(Bridge.Repo repo) {
        this.repo = repo;
    }

    public boolean getCanCreateContent() {
        return repo.flag("canCreateContent");
    }

    public boolean getCanListContentClasses() {
        return repo.flag("canListContentClasses");
    }

    public boolean getUsesVersions() {
        return repo.flag("usesVersions");
    }
}
