package util.classificationFeatures;

/**
 * An Attribute description to explain and visualise the features in the classification models.
 * That way, explanation and visualisation can be consistent.
 */
public class AttributeDescription 
{
	
	public ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES type = ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.BRANCH_POINT;
	/**
	 * -1 marks an unset location or frame, and toString then leaves it out.
	 */
	public int location_bp = -1;
	public int reading_frame = -1;
	public String up_down = "";
	public String value = "";
	public String explanation = "";
	public boolean findSupport = true;
	

	@Override
	public String toString() 
	{
		if(!findSupport)
		{
			return explanation;
		}
		
		// Example: value A, location 3, up_down up, frame 1, explanation x gives "A 3 up frame
		// 1x".
		String res = "";
		res += value + " ";
		
		if(location_bp != -1)
		{
			res += location_bp + " ";
		}
		
		res += up_down+ " ";
		
		if(reading_frame != -1)
		{
			res += "frame " + reading_frame ;
		}
		
		
		
		res += explanation;
		
		
		return res;
	}
	
	

}
