import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class VectorModelTest {
	/** Models are handed out in turn; a release removes every model of that class; an empty stack gives a closed one. */
	@Test
	public void rotationAndRemoval() {
		VectorModel stack = new VectorModel();
		ModelInterface ok = new ModelStatusOk();
		ModelInterface time = new ModelStatusTime();
		ModelInterface again = new ModelStatusTime();
		stack.addModel(ok);
		stack.addModel(time);
		stack.addModel(again);
		assertSame(ok, stack.getModel());
		assertSame(time, stack.getModel());
		assertSame(again, stack.getModel());
		assertSame(ok, stack.getModel());
		stack.removeModel(new ModelStatusTime());
		assertEquals(1, stack.size());
		assertSame(ok, stack.getModel());
		stack.removeModel(ok);
		assertEquals(ModelStatusClosed.class, stack.getModel().getClass());
		assertEquals(0, stack.size());
	}
}
