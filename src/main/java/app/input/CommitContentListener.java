package app.input;

/**
 * The owner of a ContentCommitConnection: the object that receives content committed by the IME.
 */
public interface CommitContentListener {
}
