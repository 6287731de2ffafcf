/*
 * Passes each media change on to the repository's startRefresh.
 */
package app.document;

public final class RepositoryRefreshListener implements MediaChangeHub.ChangeListener {
    public final DocumentRepository owner;

    public RepositoryRefreshListener(DocumentRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        this.owner.startRefresh();
    }
}
