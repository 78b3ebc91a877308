/*
 * Abstract base that implements ParamSetter by storing each of six string parameters in a
 * protected field for subclasses to read. Each setter only assigns, with no checks, so a parameter
 * never set stays null and a second call overwrites the earlier value.
 */
package unnamed;

public abstract class ParamHolder implements ParamSetter {
    protected String param1;
    protected String param2;
    protected String param3;
    protected String param4;
    protected String param5;
    protected String param6;


    @Override
    public void setParam1(String param1) {
        this.param1 = param1;
    }

    @Override
    public void setParam2(String param2) {
        this.param2 = param2;
    }

    @Override
    public void setParam3(String param3) {
        this.param3 = param3;
    }

    @Override
    public void setParam4(String param4) {
        this.param4 = param4;
    }

    @Override
    public void setParam5(String param5) {
        this.param5 = param5;
    }

    @Override
    public void setParam6(String param6) {
        this.param6 = param6;
    }

}
