package instances;

/** An instance a factory provides. */
public class ProvidedInstance {
}
