package hpkc.moduleview;

/**
 * Told by a ModuleClassPanel of the new instance of the class the user picked.
 */
public interface ModuleClassListener {
    void newModuleInstance(Object pInstance);
}
