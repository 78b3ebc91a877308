/*
 * Holds three classes as one composite key with value equality and a matching hash. setTypes can
 * refill an existing instance, and the third class may be null.
 */
package unnamed;

public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public MultiClassKey() {}

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        setTypes(first, second, third);
    }

    public void setTypes(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Matches only an instance of exactly this class, so a subclass never compares equal; the
     * first two classes must be equal and the third must match by ObjectHelper.equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if(o != null){
            Class clazz = o.getClass();
            if( MultiClassKey.class == clazz){
                MultiClassKey that = (MultiClassKey) o;
                if(!this.first.equals(that.first)){
                    return false;
                }
                if(!this.second.equals(that.second)){
                    return false;
                }
                if(!ObjectHelper.equal(this.third,that.third)){
                    return false;
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Combines the three hashes with a 31 multiplier, counting a null third class as 0; e.g.
     * hashes 1, 2 and null give (31*1+2)*31+0 = 1023.
     */
    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" + "first=" + first + ", second=" + second +  '}';
    }
}
