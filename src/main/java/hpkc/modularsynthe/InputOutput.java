package hpkc.modularsynthe;

/**
 * Category of the modules that bring a signal into the patch or take it out.
 */
public class InputOutput extends ModularModule {
}
