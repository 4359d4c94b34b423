/*
 * Registers four SchedulerFactory instances at class load, with codes 3, 0, 1 and 2 in that order,
 * and keeps the registry handles for codes 0 and 1.
 */
package unnamed;

public abstract class DefaultSchedulers {
	public static final SchedulerHandle firstScheduler;
	public static final SchedulerHandle secondScheduler;
	static {
		SchedulerRegistry.register(new SchedulerFactory(3));
		firstScheduler = SchedulerRegistry.register(new SchedulerFactory(0));
		secondScheduler = SchedulerRegistry.register(new SchedulerFactory(1));
		int level = VersionConstants.level;
		SchedulerRegistry.register(new SchedulerFactory(2));
	}
}
