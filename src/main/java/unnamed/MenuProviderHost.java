package unnamed;

/**
 * A component which is capable of hosting {@link MenuProvider}s,
 * allowing dynamic addition and removal of menu providers.
 */
public interface MenuProviderHost {

    /**
     * Add a new {@link MenuProvider} to the host.
     *
     * @param provider the provider to add
     */
    void addMenuProvider(MenuProvider provider);

    /**
     * Remove a previously added {@link MenuProvider} from the host.
     *
     * @param provider the provider to remove
     */
    void removeMenuProvider(MenuProvider provider);
}
