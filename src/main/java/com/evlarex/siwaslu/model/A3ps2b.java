/*
 * Holds a small mutable record: an int id, one AlatBukti string, and the same input, update,
 * coordinate and Android text fields as the larger records. It can be filled by the 9-argument
 * constructor or by the setters, and no value is checked or converted on the way in or out.
 */
package com.evlarex.siwaslu.model;

public class A3ps2b
{
	private int id;
	private String AlatBukti;
	private String InputOleh;
	private String InputWaktu;
	private String UpdateOleh;
	private String UpdateWaktu;
	private String Latitute;
	private String Longitute;
	private String Android;
	
	/**
	 * Leaves id at 0 and every String null.
	 */
	public A3ps2b()
	{
		//empty constructor
	}
	
	/**
	 * All parameters after id are String, so their order must match the field order or values end
	 * up in the wrong fields without any error.
	 */
	public A3ps2b(int id, String AlatBukti, String InputOleh, String InputWaktu, String UpdateOleh,
		 String UpdateWaktu, String Latitute, String Longitute, String Android)
	{
		this.id = id;
		this.AlatBukti = AlatBukti;
		this.InputOleh = InputOleh;
		this.InputWaktu = InputWaktu;
		this.UpdateOleh = UpdateOleh;
		this.UpdateWaktu = UpdateWaktu;
		this.Latitute = Latitute;
		this.Longitute = Longitute;
		this.Android = Android;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public String getAlatBukti()
	{
		return AlatBukti;
	}
	
	public void setAlatBukti(String AlatBukti)
	{
		this.AlatBukti = AlatBukti;
	}
	
	public String getInputOleh()
	{
		return InputOleh;
	}
	
	public void setInputOleh(String InputOleh)
	{
		this.InputOleh = InputOleh;
	}
	
	public String getInputWaktu()
	{
		return InputWaktu;
	}
	
	public void setInputWaktu(String InputWaktu)
	{
		this.InputWaktu = InputWaktu;
	}
	
	public String getUpdateOleh()
	{
		return UpdateOleh;
	}
	
	public void setUpdateOleh(String UpdateOleh)
	{
		this.UpdateOleh = UpdateOleh;
	}
	
	public String getUpdateWaktu()
	{
		return UpdateWaktu;
	}
	
	public void setUpdateWaktu(String UpdateWaktu)
	{
		this.UpdateWaktu = UpdateWaktu;
	}
	
	public String getLatitute()
	{
		return Latitute;
	}
	
	public void setLatitute(String Latitute)
	{
		this.Latitute = Latitute;
	}
	
	public String getLongitute()
	{
		return Longitute;
	}
	
	public void setLongitute(String Longitute)
	{
		this.Longitute = Longitute;
	}
	
	public String getAndroid()
	{
		return Android;
	}
	
	public void setAndroid(String Android)
	{
		this.Android = Android;
	}
	
	/**
	 * Prints only the id, for example "A3ps2b [id=4]".
	 */
	@Override
	public String toString()
	{
		return "A3ps2b [id=" + id + "]";
	}
}
