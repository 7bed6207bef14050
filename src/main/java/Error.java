import java.util.Vector;

/**
 * Shared warning store; StringhaPulita keeps a reference to the whole object.
 */
public class Error    
{
    public Error()
    {
       //This vector contains all warnings from all objects thrown.
       //It can be emptied by setSize(0).
       allErrors = new Vector(0);    
    }
Vector allErrors;
}
