package hpkc.modularsynthe;

/**
 * Category of the modules that make a sound (not hpkc.common.Generator, which makes score
 * values).
 */
public class Generator extends ModularModule {
}
