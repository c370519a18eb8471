package app.layout.sameLayer;

/**
 * Value a {@link DataProviderAdapter} hands out: the adapter and the key last asked for.
 */
class DataHolder
{
    final DataProviderAdapter adapter;
    /**
     * The constructor does not set it, so it is null until assigned.
     */
    Object key;

    DataHolder(DataProviderAdapter adapter)
    {
        this.adapter = adapter;
    }
}
