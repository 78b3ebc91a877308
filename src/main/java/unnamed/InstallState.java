package unnamed;

/**
 * Stages of an install or uninstall, from not handled through waiting and running to finished.
 */
public enum InstallState {
    NOT_HANDLER,
    WAIT_INSTALL,
    INSTALLING,
    INSTALL_FINISH,
    WAIT_UNINSTALL,
    UNINSTALLING,
    UNINSTALL_FINISH
}
