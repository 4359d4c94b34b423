package unnamed;

/**
 * Config resource IDs used for WorkManager and job service setup.
 */
public abstract class ConfigIds {
    /**
     * These are literal resource IDs; changing a number changes which resource is referenced.
     */
    public static int enable_system_alarm_service_default = 2131034114;
    public static int enable_system_foreground_service_default = 2131034115;
    public static int enable_system_job_service_default = 2131034116;
    public static int workmanager_test_configuration = 2131034120;
}
