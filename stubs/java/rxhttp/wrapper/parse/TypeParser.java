// Stand-in for rxhttp's TypeParser: a Parser that knows the type(s) it produces, either given or
// read from the type argument of its subclass.
package rxhttp.wrapper.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeParser<T> implements Parser<T> {
    protected final Type[] types;

    protected TypeParser() {
        Type superType = getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalStateException(getClass() + " must be a subclass with a type argument");
        }
        types = new Type[] {((ParameterizedType) superType).getActualTypeArguments()[0]};
    }

    protected TypeParser(Type... types) {
        this.types = types;
    }
}
