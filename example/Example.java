import com.beldevel.krdf.World;
import com.beldevel.kxsd.DataType;
import com.beldevel.kxsd.DataValue;
import com.beldevel.kxsd.InvalidValue;

/**
 * A short caller of kxsd: makes a World, looks up the type named by the first argument in
 * world.xsd, and prints each further argument's value, its check, and its order against the
 * previous valid value. The library's own messages reach stderr through World.log.
 */
public class Example
{
	public static void main(String[] args)
	{
		World world = new World();
		DataType type = world.xsd.getResource(args[0]).getDataType();
		if (type == null)
		{
			System.out.println("There is no type xsd:" + args[0]);
			return;
		}
		DataValue previous = null;
		for (int i = 1; i < args.length; i++)
		{
			System.out.println(args[i]);
			DataValue value = type.create(null, args[i]);
			if (value instanceof InvalidValue)
			{
				System.out.println("  invalid");
				continue;
			}
			System.out.println("  value: " + value + ", check: " + type.check(value, true));
			if (previous != null)
			{
				try
				{
					System.out.println("  compared with " + previous + ": " + type.compareTo(value, previous));
				}
				catch (Exception e)
				{
					System.out.println("  not comparable with " + previous);
				}
			}
			previous = value;
		}
	}
}
