package com.fenrelia.cache;

/**
 * simple interface to contain objects
 */
public interface Cache {
    /**
     * add the object
     *
     * @param key   the searchable key
     * @param value the object to save
     */
    public void put(Object key, Object value);

    /**
     * return the object requested by key
     *
     * @param key the searchable object
     * @return a possibly null object
     */
    public Object get(Object key);

    /**
     * set the cache size
     *
     * @param size the max size of the cache
     */
    public void setCacheSize(int size);

    /**
     * remove the object requested
     *
     * @param key the searchable object
     */
    public void remove(Object key);

    /**
     * remove all objects from the cache
     *
     */
    public void clear();

    /**
     * @return the number of objects in the cache
     */
    public int size();
}
