package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.And;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment;
import com.belbelio.cmsis.pack.debugseq.debugSeq.BitAnd;
import com.belbelio.cmsis.pack.debugseq.debugSeq.BitNot;
import com.belbelio.cmsis.pack.debugseq.debugSeq.BitOr;
import com.belbelio.cmsis.pack.debugseq.debugSeq.BitXor;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Block;
import com.belbelio.cmsis.pack.debugseq.debugSeq.CodeBlock;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Control;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DapDelay;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjClock;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjSequence;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DapWriteABORT;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqFactory;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqModel;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqPackage;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Div;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Equality;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Expression;
import com.belbelio.cmsis.pack.debugseq.debugSeq.IntConstant;
import com.belbelio.cmsis.pack.debugseq.debugSeq.LoadDebugInfo;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Message;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Minus;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Mul;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Not;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Or;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Parameter;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Plus;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Query;
import com.belbelio.cmsis.pack.debugseq.debugSeq.QueryValue;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Read16;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Read32;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Read64;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Read8;
import com.belbelio.cmsis.pack.debugseq.debugSeq.ReadAP;
import com.belbelio.cmsis.pack.debugseq.debugSeq.ReadDP;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Rem;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence;
import com.belbelio.cmsis.pack.debugseq.debugSeq.SequenceCall;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Sequences;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Shift;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Statement;
import com.belbelio.cmsis.pack.debugseq.debugSeq.StringConstant;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary;
import com.belbelio.cmsis.pack.debugseq.debugSeq.VariableDeclaration;
import com.belbelio.cmsis.pack.debugseq.debugSeq.VariableRef;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Write16;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Write32;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Write64;
import com.belbelio.cmsis.pack.debugseq.debugSeq.Write8;
import com.belbelio.cmsis.pack.debugseq.debugSeq.WriteAP;
import com.belbelio.cmsis.pack.debugseq.debugSeq.WriteDP;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class DebugSeqPackageImpl extends EPackageImpl implements DebugSeqPackage
{
  private EClass debugSeqModelEClass = null;

  private EClass debugVarsEClass = null;

  private EClass statementEClass = null;

  private EClass variableDeclarationEClass = null;

  private EClass sequencesEClass = null;

  private EClass sequenceEClass = null;

  private EClass codeBlockEClass = null;

  private EClass blockEClass = null;

  private EClass controlEClass = null;

  private EClass expressionEClass = null;

  private EClass parameterEClass = null;

  private EClass assignmentEClass = null;

  private EClass ternaryEClass = null;

  private EClass orEClass = null;

  private EClass andEClass = null;

  private EClass bitOrEClass = null;

  private EClass bitXorEClass = null;

  private EClass bitAndEClass = null;

  private EClass equalityEClass = null;

  private EClass comparisonEClass = null;

  private EClass shiftEClass = null;

  private EClass plusEClass = null;

  private EClass minusEClass = null;

  private EClass mulEClass = null;

  private EClass divEClass = null;

  private EClass remEClass = null;

  private EClass notEClass = null;

  private EClass bitNotEClass = null;

  private EClass sequenceCallEClass = null;

  private EClass queryEClass = null;

  private EClass queryValueEClass = null;

  private EClass messageEClass = null;

  private EClass loadDebugInfoEClass = null;

  private EClass read8EClass = null;

  private EClass read16EClass = null;

  private EClass read32EClass = null;

  private EClass read64EClass = null;

  private EClass readAPEClass = null;

  private EClass readDPEClass = null;

  private EClass write8EClass = null;

  private EClass write16EClass = null;

  private EClass write32EClass = null;

  private EClass write64EClass = null;

  private EClass writeAPEClass = null;

  private EClass writeDPEClass = null;

  private EClass dapDelayEClass = null;

  private EClass dapWriteABORTEClass = null;

  private EClass dapSwjPinsEClass = null;

  private EClass dapSwjClockEClass = null;

  private EClass dapSwjSequenceEClass = null;

  private EClass dapJtagSequenceEClass = null;

  private EClass intConstantEClass = null;

  private EClass stringConstantEClass = null;

  private EClass variableRefEClass = null;

  /**
   * <!-- begin-user-doc -->
   * Creates the package with its namespace URI and factory.
   * <!-- end-user-doc -->
   * @see #init()
   * @generated
   */
  private DebugSeqPackageImpl()
  {
    super(eNS_URI, DebugSeqFactory.eINSTANCE);
  }

  private static boolean isInited = false;

  /**
   * <!-- begin-user-doc -->
   * Creates, initializes and registers the package on the first call;
   * later calls return the registered package.
   * <!-- end-user-doc -->
   * @return the singleton instance
   * @generated
   */
  public static DebugSeqPackage init()
  {
    if (isInited)
    {
      return (DebugSeqPackage)EPackage.Registry.INSTANCE.getEPackage(eNS_URI);
    }

    // Obtain or create the package
    DebugSeqPackageImpl theDebugSeqPackage = (DebugSeqPackageImpl)(EPackage.Registry.INSTANCE.get(eNS_URI) instanceof DebugSeqPackageImpl ? EPackage.Registry.INSTANCE
        .get(eNS_URI)
        : new DebugSeqPackageImpl());

    isInited = true;

    // Create package meta-data objects
    theDebugSeqPackage.createPackageContents();

    // Initialize created meta-data
    theDebugSeqPackage.initializePackageContents();

    // Mark meta-data to indicate it can't be changed
    theDebugSeqPackage.freeze();

    // Update the registry and return the package
    EPackage.Registry.INSTANCE.put(eNS_URI, theDebugSeqPackage);
    return theDebugSeqPackage;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqModel <em>Model</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqModel
   * @generated
   */
  public EClass getDebugSeqModel()
  {
    return debugSeqModelEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqModel#getDebugvars <em>Debugvars</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqModel#getDebugvars()
   * @see #getDebugSeqModel()
   * @generated
   */
  public EReference getDebugSeqModel_Debugvars()
  {
    return (EReference)debugSeqModelEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqModel#getSequences <em>Sequences</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqModel#getSequences()
   * @see #getDebugSeqModel()
   * @generated
   */
  public EReference getDebugSeqModel_Sequences()
  {
    return (EReference)debugSeqModelEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars <em>Vars</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars
   * @generated
   */
  public EClass getDebugVars()
  {
    return debugVarsEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars#getConfigfile <em>Configfile</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars#getConfigfile()
   * @see #getDebugVars()
   * @generated
   */
  public EAttribute getDebugVars_Configfile()
  {
    return (EAttribute)debugVarsEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars#getVersion <em>Version</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars#getVersion()
   * @see #getDebugVars()
   * @generated
   */
  public EAttribute getDebugVars_Version()
  {
    return (EAttribute)debugVarsEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars#getPname <em>Pname</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars#getPname()
   * @see #getDebugVars()
   * @generated
   */
  public EAttribute getDebugVars_Pname()
  {
    return (EAttribute)debugVarsEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference list '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars#getStatements <em>Statements</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars#getStatements()
   * @see #getDebugVars()
   * @generated
   */
  public EReference getDebugVars_Statements()
  {
    return (EReference)debugVarsEClass.getEStructuralFeatures().get(3);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Statement <em>Statement</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Statement
   * @generated
   */
  public EClass getStatement()
  {
    return statementEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.VariableDeclaration <em>Variable Declaration</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.VariableDeclaration
   * @generated
   */
  public EClass getVariableDeclaration()
  {
    return variableDeclarationEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.VariableDeclaration#getName <em>Name</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.VariableDeclaration#getName()
   * @see #getVariableDeclaration()
   * @generated
   */
  public EAttribute getVariableDeclaration_Name()
  {
    return (EAttribute)variableDeclarationEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.VariableDeclaration#getValue <em>Value</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.VariableDeclaration#getValue()
   * @see #getVariableDeclaration()
   * @generated
   */
  public EReference getVariableDeclaration_Value()
  {
    return (EReference)variableDeclarationEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Sequences <em>Sequences</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Sequences
   * @generated
   */
  public EClass getSequences()
  {
    return sequencesEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference list '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Sequences#getSequences <em>Sequences</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Sequences#getSequences()
   * @see #getSequences()
   * @generated
   */
  public EReference getSequences_Sequences()
  {
    return (EReference)sequencesEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence <em>Sequence</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence
   * @generated
   */
  public EClass getSequence()
  {
    return sequenceEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getName <em>Name</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getName()
   * @see #getSequence()
   * @generated
   */
  public EAttribute getSequence_Name()
  {
    return (EAttribute)sequenceEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getDisable <em>Disable</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getDisable()
   * @see #getSequence()
   * @generated
   */
  public EAttribute getSequence_Disable()
  {
    return (EAttribute)sequenceEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getPname <em>Pname</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getPname()
   * @see #getSequence()
   * @generated
   */
  public EAttribute getSequence_Pname()
  {
    return (EAttribute)sequenceEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getInfo <em>Info</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getInfo()
   * @see #getSequence()
   * @generated
   */
  public EAttribute getSequence_Info()
  {
    return (EAttribute)sequenceEClass.getEStructuralFeatures().get(3);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference list '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getCodeblocks <em>Codeblocks</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence#getCodeblocks()
   * @see #getSequence()
   * @generated
   */
  public EReference getSequence_Codeblocks()
  {
    return (EReference)sequenceEClass.getEStructuralFeatures().get(4);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.CodeBlock <em>Code Block</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.CodeBlock
   * @generated
   */
  public EClass getCodeBlock()
  {
    return codeBlockEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.CodeBlock#getInfo <em>Info</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.CodeBlock#getInfo()
   * @see #getCodeBlock()
   * @generated
   */
  public EAttribute getCodeBlock_Info()
  {
    return (EAttribute)codeBlockEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Block <em>Block</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Block
   * @generated
   */
  public EClass getBlock()
  {
    return blockEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Block#getAtomic <em>Atomic</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Block#getAtomic()
   * @see #getBlock()
   * @generated
   */
  public EAttribute getBlock_Atomic()
  {
    return (EAttribute)blockEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference list '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Block#getStatements <em>Statements</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Block#getStatements()
   * @see #getBlock()
   * @generated
   */
  public EReference getBlock_Statements()
  {
    return (EReference)blockEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Control <em>Control</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Control
   * @generated
   */
  public EClass getControl()
  {
    return controlEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Control#getIf <em>If</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Control#getIf()
   * @see #getControl()
   * @generated
   */
  public EReference getControl_If()
  {
    return (EReference)controlEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Control#getWhile <em>While</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Control#getWhile()
   * @see #getControl()
   * @generated
   */
  public EReference getControl_While()
  {
    return (EReference)controlEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Control#getTimeout <em>Timeout</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Control#getTimeout()
   * @see #getControl()
   * @generated
   */
  public EAttribute getControl_Timeout()
  {
    return (EAttribute)controlEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference list '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Control#getCodeblocks <em>Codeblocks</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Control#getCodeblocks()
   * @see #getControl()
   * @generated
   */
  public EReference getControl_Codeblocks()
  {
    return (EReference)controlEClass.getEStructuralFeatures().get(3);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Expression <em>Expression</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Expression
   * @generated
   */
  public EClass getExpression()
  {
    return expressionEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Parameter <em>Parameter</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Parameter
   * @generated
   */
  public EClass getParameter()
  {
    return parameterEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment <em>Assignment</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment
   * @generated
   */
  public EClass getAssignment()
  {
    return assignmentEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment#getLeft()
   * @see #getAssignment()
   * @generated
   */
  public EReference getAssignment_Left()
  {
    return (EReference)assignmentEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment#getOp <em>Op</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment#getOp()
   * @see #getAssignment()
   * @generated
   */
  public EAttribute getAssignment_Op()
  {
    return (EAttribute)assignmentEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment#getRight()
   * @see #getAssignment()
   * @generated
   */
  public EReference getAssignment_Right()
  {
    return (EReference)assignmentEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary <em>Ternary</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary
   * @generated
   */
  public EClass getTernary()
  {
    return ternaryEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary#getLeft()
   * @see #getTernary()
   * @generated
   */
  public EReference getTernary_Left()
  {
    return (EReference)ternaryEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary#getExp1 <em>Exp1</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary#getExp1()
   * @see #getTernary()
   * @generated
   */
  public EReference getTernary_Exp1()
  {
    return (EReference)ternaryEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary#getExp2 <em>Exp2</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary#getExp2()
   * @see #getTernary()
   * @generated
   */
  public EReference getTernary_Exp2()
  {
    return (EReference)ternaryEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Or <em>Or</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Or
   * @generated
   */
  public EClass getOr()
  {
    return orEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Or#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Or#getLeft()
   * @see #getOr()
   * @generated
   */
  public EReference getOr_Left()
  {
    return (EReference)orEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Or#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Or#getRight()
   * @see #getOr()
   * @generated
   */
  public EReference getOr_Right()
  {
    return (EReference)orEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.And <em>And</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.And
   * @generated
   */
  public EClass getAnd()
  {
    return andEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.And#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.And#getLeft()
   * @see #getAnd()
   * @generated
   */
  public EReference getAnd_Left()
  {
    return (EReference)andEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.And#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.And#getRight()
   * @see #getAnd()
   * @generated
   */
  public EReference getAnd_Right()
  {
    return (EReference)andEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitOr <em>Bit Or</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitOr
   * @generated
   */
  public EClass getBitOr()
  {
    return bitOrEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitOr#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitOr#getLeft()
   * @see #getBitOr()
   * @generated
   */
  public EReference getBitOr_Left()
  {
    return (EReference)bitOrEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitOr#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitOr#getRight()
   * @see #getBitOr()
   * @generated
   */
  public EReference getBitOr_Right()
  {
    return (EReference)bitOrEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitXor <em>Bit Xor</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitXor
   * @generated
   */
  public EClass getBitXor()
  {
    return bitXorEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitXor#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitXor#getLeft()
   * @see #getBitXor()
   * @generated
   */
  public EReference getBitXor_Left()
  {
    return (EReference)bitXorEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitXor#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitXor#getRight()
   * @see #getBitXor()
   * @generated
   */
  public EReference getBitXor_Right()
  {
    return (EReference)bitXorEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitAnd <em>Bit And</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitAnd
   * @generated
   */
  public EClass getBitAnd()
  {
    return bitAndEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitAnd#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitAnd#getLeft()
   * @see #getBitAnd()
   * @generated
   */
  public EReference getBitAnd_Left()
  {
    return (EReference)bitAndEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitAnd#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitAnd#getRight()
   * @see #getBitAnd()
   * @generated
   */
  public EReference getBitAnd_Right()
  {
    return (EReference)bitAndEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Equality <em>Equality</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Equality
   * @generated
   */
  public EClass getEquality()
  {
    return equalityEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Equality#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Equality#getLeft()
   * @see #getEquality()
   * @generated
   */
  public EReference getEquality_Left()
  {
    return (EReference)equalityEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Equality#getOp <em>Op</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Equality#getOp()
   * @see #getEquality()
   * @generated
   */
  public EAttribute getEquality_Op()
  {
    return (EAttribute)equalityEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Equality#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Equality#getRight()
   * @see #getEquality()
   * @generated
   */
  public EReference getEquality_Right()
  {
    return (EReference)equalityEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison <em>Comparison</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison
   * @generated
   */
  public EClass getComparison()
  {
    return comparisonEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison#getLeft()
   * @see #getComparison()
   * @generated
   */
  public EReference getComparison_Left()
  {
    return (EReference)comparisonEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison#getOp <em>Op</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison#getOp()
   * @see #getComparison()
   * @generated
   */
  public EAttribute getComparison_Op()
  {
    return (EAttribute)comparisonEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison#getRight()
   * @see #getComparison()
   * @generated
   */
  public EReference getComparison_Right()
  {
    return (EReference)comparisonEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Shift <em>Shift</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Shift
   * @generated
   */
  public EClass getShift()
  {
    return shiftEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Shift#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Shift#getLeft()
   * @see #getShift()
   * @generated
   */
  public EReference getShift_Left()
  {
    return (EReference)shiftEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Shift#getOp <em>Op</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Shift#getOp()
   * @see #getShift()
   * @generated
   */
  public EAttribute getShift_Op()
  {
    return (EAttribute)shiftEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Shift#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Shift#getRight()
   * @see #getShift()
   * @generated
   */
  public EReference getShift_Right()
  {
    return (EReference)shiftEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Plus <em>Plus</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Plus
   * @generated
   */
  public EClass getPlus()
  {
    return plusEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Plus#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Plus#getLeft()
   * @see #getPlus()
   * @generated
   */
  public EReference getPlus_Left()
  {
    return (EReference)plusEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Plus#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Plus#getRight()
   * @see #getPlus()
   * @generated
   */
  public EReference getPlus_Right()
  {
    return (EReference)plusEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Minus <em>Minus</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Minus
   * @generated
   */
  public EClass getMinus()
  {
    return minusEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Minus#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Minus#getLeft()
   * @see #getMinus()
   * @generated
   */
  public EReference getMinus_Left()
  {
    return (EReference)minusEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Minus#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Minus#getRight()
   * @see #getMinus()
   * @generated
   */
  public EReference getMinus_Right()
  {
    return (EReference)minusEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Mul <em>Mul</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Mul
   * @generated
   */
  public EClass getMul()
  {
    return mulEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Mul#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Mul#getLeft()
   * @see #getMul()
   * @generated
   */
  public EReference getMul_Left()
  {
    return (EReference)mulEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Mul#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Mul#getRight()
   * @see #getMul()
   * @generated
   */
  public EReference getMul_Right()
  {
    return (EReference)mulEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Div <em>Div</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Div
   * @generated
   */
  public EClass getDiv()
  {
    return divEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Div#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Div#getLeft()
   * @see #getDiv()
   * @generated
   */
  public EReference getDiv_Left()
  {
    return (EReference)divEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Div#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Div#getRight()
   * @see #getDiv()
   * @generated
   */
  public EReference getDiv_Right()
  {
    return (EReference)divEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Rem <em>Rem</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Rem
   * @generated
   */
  public EClass getRem()
  {
    return remEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Rem#getLeft <em>Left</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Rem#getLeft()
   * @see #getRem()
   * @generated
   */
  public EReference getRem_Left()
  {
    return (EReference)remEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Rem#getRight <em>Right</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Rem#getRight()
   * @see #getRem()
   * @generated
   */
  public EReference getRem_Right()
  {
    return (EReference)remEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Not <em>Not</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Not
   * @generated
   */
  public EClass getNot()
  {
    return notEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Not#getExpression <em>Expression</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Not#getExpression()
   * @see #getNot()
   * @generated
   */
  public EReference getNot_Expression()
  {
    return (EReference)notEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitNot <em>Bit Not</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitNot
   * @generated
   */
  public EClass getBitNot()
  {
    return bitNotEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.BitNot#getExpression <em>Expression</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.BitNot#getExpression()
   * @see #getBitNot()
   * @generated
   */
  public EReference getBitNot_Expression()
  {
    return (EReference)bitNotEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.SequenceCall <em>Call</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.SequenceCall
   * @generated
   */
  public EClass getSequenceCall()
  {
    return sequenceCallEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.SequenceCall#getSeqname <em>Seqname</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.SequenceCall#getSeqname()
   * @see #getSequenceCall()
   * @generated
   */
  public EAttribute getSequenceCall_Seqname()
  {
    return (EAttribute)sequenceCallEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Query <em>Query</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Query
   * @generated
   */
  public EClass getQuery()
  {
    return queryEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Query#getType <em>Type</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Query#getType()
   * @see #getQuery()
   * @generated
   */
  public EReference getQuery_Type()
  {
    return (EReference)queryEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Query#getMessage <em>Message</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Query#getMessage()
   * @see #getQuery()
   * @generated
   */
  public EAttribute getQuery_Message()
  {
    return (EAttribute)queryEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Query#getDefault <em>Default</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Query#getDefault()
   * @see #getQuery()
   * @generated
   */
  public EReference getQuery_Default()
  {
    return (EReference)queryEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.QueryValue <em>Value</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.QueryValue
   * @generated
   */
  public EClass getQueryValue()
  {
    return queryValueEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.QueryValue#getMessage <em>Message</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.QueryValue#getMessage()
   * @see #getQueryValue()
   * @generated
   */
  public EAttribute getQueryValue_Message()
  {
    return (EAttribute)queryValueEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.QueryValue#getDefault <em>Default</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.QueryValue#getDefault()
   * @see #getQueryValue()
   * @generated
   */
  public EReference getQueryValue_Default()
  {
    return (EReference)queryValueEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Message <em>Message</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Message
   * @generated
   */
  public EClass getMessage()
  {
    return messageEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Message#getType <em>Type</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Message#getType()
   * @see #getMessage()
   * @generated
   */
  public EReference getMessage_Type()
  {
    return (EReference)messageEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Message#getFormat <em>Format</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Message#getFormat()
   * @see #getMessage()
   * @generated
   */
  public EAttribute getMessage_Format()
  {
    return (EAttribute)messageEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference list '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Message#getParameters <em>Parameters</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Message#getParameters()
   * @see #getMessage()
   * @generated
   */
  public EReference getMessage_Parameters()
  {
    return (EReference)messageEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.LoadDebugInfo <em>Load Debug Info</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.LoadDebugInfo
   * @generated
   */
  public EClass getLoadDebugInfo()
  {
    return loadDebugInfoEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.LoadDebugInfo#getPath <em>Path</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.LoadDebugInfo#getPath()
   * @see #getLoadDebugInfo()
   * @generated
   */
  public EAttribute getLoadDebugInfo_Path()
  {
    return (EAttribute)loadDebugInfoEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Read8 <em>Read8</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Read8
   * @generated
   */
  public EClass getRead8()
  {
    return read8EClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Read8#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Read8#getAddr()
   * @see #getRead8()
   * @generated
   */
  public EReference getRead8_Addr()
  {
    return (EReference)read8EClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Read16 <em>Read16</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Read16
   * @generated
   */
  public EClass getRead16()
  {
    return read16EClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Read16#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Read16#getAddr()
   * @see #getRead16()
   * @generated
   */
  public EReference getRead16_Addr()
  {
    return (EReference)read16EClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Read32 <em>Read32</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Read32
   * @generated
   */
  public EClass getRead32()
  {
    return read32EClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Read32#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Read32#getAddr()
   * @see #getRead32()
   * @generated
   */
  public EReference getRead32_Addr()
  {
    return (EReference)read32EClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Read64 <em>Read64</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Read64
   * @generated
   */
  public EClass getRead64()
  {
    return read64EClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Read64#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Read64#getAddr()
   * @see #getRead64()
   * @generated
   */
  public EReference getRead64_Addr()
  {
    return (EReference)read64EClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.ReadAP <em>Read AP</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.ReadAP
   * @generated
   */
  public EClass getReadAP()
  {
    return readAPEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.ReadAP#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.ReadAP#getAddr()
   * @see #getReadAP()
   * @generated
   */
  public EReference getReadAP_Addr()
  {
    return (EReference)readAPEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.ReadDP <em>Read DP</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.ReadDP
   * @generated
   */
  public EClass getReadDP()
  {
    return readDPEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.ReadDP#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.ReadDP#getAddr()
   * @see #getReadDP()
   * @generated
   */
  public EReference getReadDP_Addr()
  {
    return (EReference)readDPEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write8 <em>Write8</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write8
   * @generated
   */
  public EClass getWrite8()
  {
    return write8EClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write8#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write8#getAddr()
   * @see #getWrite8()
   * @generated
   */
  public EReference getWrite8_Addr()
  {
    return (EReference)write8EClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write8#getVal <em>Val</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write8#getVal()
   * @see #getWrite8()
   * @generated
   */
  public EReference getWrite8_Val()
  {
    return (EReference)write8EClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write16 <em>Write16</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write16
   * @generated
   */
  public EClass getWrite16()
  {
    return write16EClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write16#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write16#getAddr()
   * @see #getWrite16()
   * @generated
   */
  public EReference getWrite16_Addr()
  {
    return (EReference)write16EClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write16#getVal <em>Val</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write16#getVal()
   * @see #getWrite16()
   * @generated
   */
  public EReference getWrite16_Val()
  {
    return (EReference)write16EClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write32 <em>Write32</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write32
   * @generated
   */
  public EClass getWrite32()
  {
    return write32EClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write32#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write32#getAddr()
   * @see #getWrite32()
   * @generated
   */
  public EReference getWrite32_Addr()
  {
    return (EReference)write32EClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write32#getVal <em>Val</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write32#getVal()
   * @see #getWrite32()
   * @generated
   */
  public EReference getWrite32_Val()
  {
    return (EReference)write32EClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write64 <em>Write64</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write64
   * @generated
   */
  public EClass getWrite64()
  {
    return write64EClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write64#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write64#getAddr()
   * @see #getWrite64()
   * @generated
   */
  public EReference getWrite64_Addr()
  {
    return (EReference)write64EClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.Write64#getVal <em>Val</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.Write64#getVal()
   * @see #getWrite64()
   * @generated
   */
  public EReference getWrite64_Val()
  {
    return (EReference)write64EClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.WriteAP <em>Write AP</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.WriteAP
   * @generated
   */
  public EClass getWriteAP()
  {
    return writeAPEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.WriteAP#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.WriteAP#getAddr()
   * @see #getWriteAP()
   * @generated
   */
  public EReference getWriteAP_Addr()
  {
    return (EReference)writeAPEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.WriteAP#getVal <em>Val</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.WriteAP#getVal()
   * @see #getWriteAP()
   * @generated
   */
  public EReference getWriteAP_Val()
  {
    return (EReference)writeAPEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.WriteDP <em>Write DP</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.WriteDP
   * @generated
   */
  public EClass getWriteDP()
  {
    return writeDPEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.WriteDP#getAddr <em>Addr</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.WriteDP#getAddr()
   * @see #getWriteDP()
   * @generated
   */
  public EReference getWriteDP_Addr()
  {
    return (EReference)writeDPEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.WriteDP#getVal <em>Val</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.WriteDP#getVal()
   * @see #getWriteDP()
   * @generated
   */
  public EReference getWriteDP_Val()
  {
    return (EReference)writeDPEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapDelay <em>Dap Delay</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapDelay
   * @generated
   */
  public EClass getDapDelay()
  {
    return dapDelayEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapDelay#getDelay <em>Delay</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapDelay#getDelay()
   * @see #getDapDelay()
   * @generated
   */
  public EReference getDapDelay_Delay()
  {
    return (EReference)dapDelayEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapWriteABORT <em>Dap Write ABORT</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapWriteABORT
   * @generated
   */
  public EClass getDapWriteABORT()
  {
    return dapWriteABORTEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapWriteABORT#getValue <em>Value</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapWriteABORT#getValue()
   * @see #getDapWriteABORT()
   * @generated
   */
  public EReference getDapWriteABORT_Value()
  {
    return (EReference)dapWriteABORTEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins <em>Dap Swj Pins</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins
   * @generated
   */
  public EClass getDapSwjPins()
  {
    return dapSwjPinsEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins#getPinout <em>Pinout</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins#getPinout()
   * @see #getDapSwjPins()
   * @generated
   */
  public EReference getDapSwjPins_Pinout()
  {
    return (EReference)dapSwjPinsEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins#getPinselect <em>Pinselect</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins#getPinselect()
   * @see #getDapSwjPins()
   * @generated
   */
  public EReference getDapSwjPins_Pinselect()
  {
    return (EReference)dapSwjPinsEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins#getPinwait <em>Pinwait</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins#getPinwait()
   * @see #getDapSwjPins()
   * @generated
   */
  public EReference getDapSwjPins_Pinwait()
  {
    return (EReference)dapSwjPinsEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjClock <em>Dap Swj Clock</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjClock
   * @generated
   */
  public EClass getDapSwjClock()
  {
    return dapSwjClockEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjClock#getValue <em>Value</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjClock#getValue()
   * @see #getDapSwjClock()
   * @generated
   */
  public EReference getDapSwjClock_Value()
  {
    return (EReference)dapSwjClockEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjSequence <em>Dap Swj Sequence</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjSequence
   * @generated
   */
  public EClass getDapSwjSequence()
  {
    return dapSwjSequenceEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjSequence#getCnt <em>Cnt</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjSequence#getCnt()
   * @see #getDapSwjSequence()
   * @generated
   */
  public EReference getDapSwjSequence_Cnt()
  {
    return (EReference)dapSwjSequenceEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjSequence#getVal <em>Val</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjSequence#getVal()
   * @see #getDapSwjSequence()
   * @generated
   */
  public EReference getDapSwjSequence_Val()
  {
    return (EReference)dapSwjSequenceEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence <em>Dap Jtag Sequence</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence
   * @generated
   */
  public EClass getDapJtagSequence()
  {
    return dapJtagSequenceEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence#getCnt <em>Cnt</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence#getCnt()
   * @see #getDapJtagSequence()
   * @generated
   */
  public EReference getDapJtagSequence_Cnt()
  {
    return (EReference)dapJtagSequenceEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence#getTms <em>Tms</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence#getTms()
   * @see #getDapJtagSequence()
   * @generated
   */
  public EReference getDapJtagSequence_Tms()
  {
    return (EReference)dapJtagSequenceEClass.getEStructuralFeatures().get(1);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the containment reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence#getTdi <em>Tdi</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence#getTdi()
   * @see #getDapJtagSequence()
   * @generated
   */
  public EReference getDapJtagSequence_Tdi()
  {
    return (EReference)dapJtagSequenceEClass.getEStructuralFeatures().get(2);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.IntConstant <em>Int Constant</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.IntConstant
   * @generated
   */
  public EClass getIntConstant()
  {
    return intConstantEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.IntConstant#getValue <em>Value</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.IntConstant#getValue()
   * @see #getIntConstant()
   * @generated
   */
  public EAttribute getIntConstant_Value()
  {
    return (EAttribute)intConstantEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.StringConstant <em>String Constant</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.StringConstant
   * @generated
   */
  public EClass getStringConstant()
  {
    return stringConstantEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.StringConstant#getValue <em>Value</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.StringConstant#getValue()
   * @see #getStringConstant()
   * @generated
   */
  public EAttribute getStringConstant_Value()
  {
    return (EAttribute)stringConstantEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.VariableRef <em>Ref</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.VariableRef
   * @generated
   */
  public EClass getVariableRef()
  {
    return variableRefEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the reference '{@link com.belbelio.cmsis.pack.debugseq.debugSeq.VariableRef#getVariable <em>Variable</em>}'.
   * @see com.belbelio.cmsis.pack.debugseq.debugSeq.VariableRef#getVariable()
   * @see #getVariableRef()
   * @generated
   */
  public EReference getVariableRef_Variable()
  {
    return (EReference)variableRefEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the factory that creates the instances of the model.
   * @generated
   */
  public DebugSeqFactory getDebugSeqFactory()
  {
    return (DebugSeqFactory)getEFactoryInstance();
  }

  private boolean isCreated = false;

  /**
   * <!-- begin-user-doc -->
   * Creates the meta-model objects for the package.  This method is
   * guarded to have no affect on any invocation but its first.
   * <!-- end-user-doc -->
   * @generated
   */
  public void createPackageContents()
  {
    if (isCreated)
    {
      return;
    }
    isCreated = true;

    // Create classes and their features
    debugSeqModelEClass = createEClass(0);
    createEReference(debugSeqModelEClass, 0);
    createEReference(debugSeqModelEClass, 1);

    debugVarsEClass = createEClass(1);
    createEAttribute(debugVarsEClass, 0);
    createEAttribute(debugVarsEClass, 1);
    createEAttribute(debugVarsEClass, 2);
    createEReference(debugVarsEClass, 3);

    statementEClass = createEClass(2);

    variableDeclarationEClass = createEClass(3);
    createEAttribute(variableDeclarationEClass, 0);
    createEReference(variableDeclarationEClass, 1);

    sequencesEClass = createEClass(4);
    createEReference(sequencesEClass, 0);

    sequenceEClass = createEClass(5);
    createEAttribute(sequenceEClass, 0);
    createEAttribute(sequenceEClass, 1);
    createEAttribute(sequenceEClass, 2);
    createEAttribute(sequenceEClass, 3);
    createEReference(sequenceEClass, 4);

    codeBlockEClass = createEClass(6);
    createEAttribute(codeBlockEClass, 0);

    blockEClass = createEClass(7);
    createEAttribute(blockEClass, 1);
    createEReference(blockEClass, 2);

    controlEClass = createEClass(8);
    createEReference(controlEClass, 1);
    createEReference(controlEClass, 2);
    createEAttribute(controlEClass, 3);
    createEReference(controlEClass, 4);

    expressionEClass = createEClass(9);

    parameterEClass = createEClass(10);

    assignmentEClass = createEClass(11);
    createEReference(assignmentEClass, 0);
    createEAttribute(assignmentEClass, 1);
    createEReference(assignmentEClass, 2);

    ternaryEClass = createEClass(12);
    createEReference(ternaryEClass, 0);
    createEReference(ternaryEClass, 1);
    createEReference(ternaryEClass, 2);

    orEClass = createEClass(13);
    createEReference(orEClass, 0);
    createEReference(orEClass, 1);

    andEClass = createEClass(14);
    createEReference(andEClass, 0);
    createEReference(andEClass, 1);

    bitOrEClass = createEClass(15);
    createEReference(bitOrEClass, 0);
    createEReference(bitOrEClass, 1);

    bitXorEClass = createEClass(16);
    createEReference(bitXorEClass, 0);
    createEReference(bitXorEClass, 1);

    bitAndEClass = createEClass(17);
    createEReference(bitAndEClass, 0);
    createEReference(bitAndEClass, 1);

    equalityEClass = createEClass(18);
    createEReference(equalityEClass, 0);
    createEAttribute(equalityEClass, 1);
    createEReference(equalityEClass, 2);

    comparisonEClass = createEClass(19);
    createEReference(comparisonEClass, 0);
    createEAttribute(comparisonEClass, 1);
    createEReference(comparisonEClass, 2);

    shiftEClass = createEClass(20);
    createEReference(shiftEClass, 0);
    createEAttribute(shiftEClass, 1);
    createEReference(shiftEClass, 2);

    plusEClass = createEClass(21);
    createEReference(plusEClass, 0);
    createEReference(plusEClass, 1);

    minusEClass = createEClass(22);
    createEReference(minusEClass, 0);
    createEReference(minusEClass, 1);

    mulEClass = createEClass(23);
    createEReference(mulEClass, 0);
    createEReference(mulEClass, 1);

    divEClass = createEClass(24);
    createEReference(divEClass, 0);
    createEReference(divEClass, 1);

    remEClass = createEClass(25);
    createEReference(remEClass, 0);
    createEReference(remEClass, 1);

    notEClass = createEClass(26);
    createEReference(notEClass, 0);

    bitNotEClass = createEClass(27);
    createEReference(bitNotEClass, 0);

    sequenceCallEClass = createEClass(28);
    createEAttribute(sequenceCallEClass, 0);

    queryEClass = createEClass(29);
    createEReference(queryEClass, 0);
    createEAttribute(queryEClass, 1);
    createEReference(queryEClass, 2);

    queryValueEClass = createEClass(30);
    createEAttribute(queryValueEClass, 0);
    createEReference(queryValueEClass, 1);

    messageEClass = createEClass(31);
    createEReference(messageEClass, 0);
    createEAttribute(messageEClass, 1);
    createEReference(messageEClass, 2);

    loadDebugInfoEClass = createEClass(32);
    createEAttribute(loadDebugInfoEClass, 0);

    read8EClass = createEClass(33);
    createEReference(read8EClass, 0);

    read16EClass = createEClass(34);
    createEReference(read16EClass, 0);

    read32EClass = createEClass(35);
    createEReference(read32EClass, 0);

    read64EClass = createEClass(36);
    createEReference(read64EClass, 0);

    readAPEClass = createEClass(37);
    createEReference(readAPEClass, 0);

    readDPEClass = createEClass(38);
    createEReference(readDPEClass, 0);

    write8EClass = createEClass(39);
    createEReference(write8EClass, 0);
    createEReference(write8EClass, 1);

    write16EClass = createEClass(40);
    createEReference(write16EClass, 0);
    createEReference(write16EClass, 1);

    write32EClass = createEClass(41);
    createEReference(write32EClass, 0);
    createEReference(write32EClass, 1);

    write64EClass = createEClass(42);
    createEReference(write64EClass, 0);
    createEReference(write64EClass, 1);

    writeAPEClass = createEClass(43);
    createEReference(writeAPEClass, 0);
    createEReference(writeAPEClass, 1);

    writeDPEClass = createEClass(44);
    createEReference(writeDPEClass, 0);
    createEReference(writeDPEClass, 1);

    dapDelayEClass = createEClass(45);
    createEReference(dapDelayEClass, 0);

    dapWriteABORTEClass = createEClass(46);
    createEReference(dapWriteABORTEClass, 0);

    dapSwjPinsEClass = createEClass(47);
    createEReference(dapSwjPinsEClass, 0);
    createEReference(dapSwjPinsEClass, 1);
    createEReference(dapSwjPinsEClass, 2);

    dapSwjClockEClass = createEClass(48);
    createEReference(dapSwjClockEClass, 0);

    dapSwjSequenceEClass = createEClass(49);
    createEReference(dapSwjSequenceEClass, 0);
    createEReference(dapSwjSequenceEClass, 1);

    dapJtagSequenceEClass = createEClass(50);
    createEReference(dapJtagSequenceEClass, 0);
    createEReference(dapJtagSequenceEClass, 1);
    createEReference(dapJtagSequenceEClass, 2);

    intConstantEClass = createEClass(51);
    createEAttribute(intConstantEClass, 0);

    stringConstantEClass = createEClass(52);
    createEAttribute(stringConstantEClass, 0);

    variableRefEClass = createEClass(53);
    createEReference(variableRefEClass, 0);
  }

  private boolean isInitialized = false;

  /**
   * <!-- begin-user-doc -->
   * Complete the initialization of the package and its meta-model.  This
   * method is guarded to have no affect on any invocation but its first.
   * <!-- end-user-doc -->
   */
  public void initializePackageContents()
  {
    if (isInitialized)
    {
      return;
    }
    isInitialized = true;

    // Initialize package
    setName("debugSeq");
    setNsPrefix("debugSeq");
    setNsURI(eNS_URI);

    // Add supertypes to classes
    variableDeclarationEClass.getESuperTypes().add(this.getStatement());
    blockEClass.getESuperTypes().add(this.getCodeBlock());
    controlEClass.getESuperTypes().add(this.getCodeBlock());
    expressionEClass.getESuperTypes().add(this.getStatement());
    expressionEClass.getESuperTypes().add(this.getParameter());
    assignmentEClass.getESuperTypes().add(this.getExpression());
    ternaryEClass.getESuperTypes().add(this.getExpression());
    orEClass.getESuperTypes().add(this.getExpression());
    andEClass.getESuperTypes().add(this.getExpression());
    bitOrEClass.getESuperTypes().add(this.getExpression());
    bitXorEClass.getESuperTypes().add(this.getExpression());
    bitAndEClass.getESuperTypes().add(this.getExpression());
    equalityEClass.getESuperTypes().add(this.getExpression());
    comparisonEClass.getESuperTypes().add(this.getExpression());
    shiftEClass.getESuperTypes().add(this.getExpression());
    plusEClass.getESuperTypes().add(this.getExpression());
    minusEClass.getESuperTypes().add(this.getExpression());
    mulEClass.getESuperTypes().add(this.getExpression());
    divEClass.getESuperTypes().add(this.getExpression());
    remEClass.getESuperTypes().add(this.getExpression());
    notEClass.getESuperTypes().add(this.getExpression());
    bitNotEClass.getESuperTypes().add(this.getExpression());
    sequenceCallEClass.getESuperTypes().add(this.getExpression());
    queryEClass.getESuperTypes().add(this.getExpression());
    queryValueEClass.getESuperTypes().add(this.getExpression());
    messageEClass.getESuperTypes().add(this.getExpression());
    loadDebugInfoEClass.getESuperTypes().add(this.getExpression());
    read8EClass.getESuperTypes().add(this.getExpression());
    read16EClass.getESuperTypes().add(this.getExpression());
    read32EClass.getESuperTypes().add(this.getExpression());
    read64EClass.getESuperTypes().add(this.getExpression());
    readAPEClass.getESuperTypes().add(this.getExpression());
    readDPEClass.getESuperTypes().add(this.getExpression());
    write8EClass.getESuperTypes().add(this.getExpression());
    write16EClass.getESuperTypes().add(this.getExpression());
    write32EClass.getESuperTypes().add(this.getExpression());
    write64EClass.getESuperTypes().add(this.getExpression());
    writeAPEClass.getESuperTypes().add(this.getExpression());
    writeDPEClass.getESuperTypes().add(this.getExpression());
    dapDelayEClass.getESuperTypes().add(this.getExpression());
    dapWriteABORTEClass.getESuperTypes().add(this.getExpression());
    dapSwjPinsEClass.getESuperTypes().add(this.getExpression());
    dapSwjClockEClass.getESuperTypes().add(this.getExpression());
    dapSwjSequenceEClass.getESuperTypes().add(this.getExpression());
    dapJtagSequenceEClass.getESuperTypes().add(this.getExpression());
    intConstantEClass.getESuperTypes().add(this.getExpression());
    stringConstantEClass.getESuperTypes().add(this.getExpression());
    variableRefEClass.getESuperTypes().add(this.getExpression());

    // Initialize classes and features
    initEClass(debugSeqModelEClass, DebugSeqModel.class, "DebugSeqModel", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDebugSeqModel_Debugvars(), this.getDebugVars(), null, "debugvars", null, 0, 1,
        DebugSeqModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
        !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getDebugSeqModel_Sequences(), this.getSequences(), null, "sequences", null, 0, 1,
        DebugSeqModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
        !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(debugVarsEClass, DebugVars.class, "DebugVars", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getDebugVars_Configfile(), ecorePackage.getEString(), "configfile", null, 0, 1, DebugVars.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDebugVars_Version(), ecorePackage.getEString(), "version", null, 0, 1, DebugVars.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDebugVars_Pname(), ecorePackage.getEString(), "pname", null, 0, 1, DebugVars.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getDebugVars_Statements(), this.getStatement(), null, "statements", null, 0, -1, DebugVars.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(statementEClass, Statement.class, "Statement", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(variableDeclarationEClass, VariableDeclaration.class, "VariableDeclaration", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getVariableDeclaration_Name(), ecorePackage.getEString(), "name", null, 0, 1,
        VariableDeclaration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);
    initEReference(getVariableDeclaration_Value(), this.getExpression(), null, "value", null, 0, 1,
        VariableDeclaration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
        !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(sequencesEClass, Sequences.class, "Sequences", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getSequences_Sequences(), this.getSequence(), null, "sequences", null, 0, -1, Sequences.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(sequenceEClass, Sequence.class, "Sequence", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getSequence_Name(), ecorePackage.getEString(), "name", null, 0, 1, Sequence.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getSequence_Disable(), ecorePackage.getELong(), "disable", null, 0, 1, Sequence.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getSequence_Pname(), ecorePackage.getEString(), "pname", null, 0, 1, Sequence.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getSequence_Info(), ecorePackage.getEString(), "info", null, 0, 1, Sequence.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getSequence_Codeblocks(), this.getCodeBlock(), null, "codeblocks", null, 0, -1, Sequence.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(codeBlockEClass, CodeBlock.class, "CodeBlock", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getCodeBlock_Info(), ecorePackage.getEString(), "info", null, 0, 1, CodeBlock.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(blockEClass, Block.class, "Block", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getBlock_Atomic(), ecorePackage.getELong(), "atomic", null, 0, 1, Block.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getBlock_Statements(), this.getStatement(), null, "statements", null, 0, -1, Block.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(controlEClass, Control.class, "Control", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getControl_If(), this.getExpression(), null, "if", null, 0, 1, Control.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getControl_While(), this.getExpression(), null, "while", null, 0, 1, Control.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEAttribute(getControl_Timeout(), ecorePackage.getELong(), "timeout", null, 0, 1, Control.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getControl_Codeblocks(), this.getCodeBlock(), null, "codeblocks", null, 0, -1, Control.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(expressionEClass, Expression.class, "Expression", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(parameterEClass, Parameter.class, "Parameter", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(assignmentEClass, Assignment.class, "Assignment", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getAssignment_Left(), this.getExpression(), null, "left", null, 0, 1, Assignment.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAssignment_Op(), ecorePackage.getEString(), "op", null, 0, 1, Assignment.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getAssignment_Right(), this.getExpression(), null, "right", null, 0, 1, Assignment.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(ternaryEClass, Ternary.class, "Ternary", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getTernary_Left(), this.getExpression(), null, "left", null, 0, 1, Ternary.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getTernary_Exp1(), this.getExpression(), null, "exp1", null, 0, 1, Ternary.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getTernary_Exp2(), this.getExpression(), null, "exp2", null, 0, 1, Ternary.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(orEClass, Or.class, "Or", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getOr_Left(), this.getExpression(), null, "left", null, 0, 1, Or.class, !IS_TRANSIENT, !IS_VOLATILE,
        IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getOr_Right(), this.getExpression(), null, "right", null, 0, 1, Or.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(andEClass, And.class, "And", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getAnd_Left(), this.getExpression(), null, "left", null, 0, 1, And.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getAnd_Right(), this.getExpression(), null, "right", null, 0, 1, And.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(bitOrEClass, BitOr.class, "BitOr", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getBitOr_Left(), this.getExpression(), null, "left", null, 0, 1, BitOr.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getBitOr_Right(), this.getExpression(), null, "right", null, 0, 1, BitOr.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(bitXorEClass, BitXor.class, "BitXor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getBitXor_Left(), this.getExpression(), null, "left", null, 0, 1, BitXor.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getBitXor_Right(), this.getExpression(), null, "right", null, 0, 1, BitXor.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(bitAndEClass, BitAnd.class, "BitAnd", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getBitAnd_Left(), this.getExpression(), null, "left", null, 0, 1, BitAnd.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getBitAnd_Right(), this.getExpression(), null, "right", null, 0, 1, BitAnd.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(equalityEClass, Equality.class, "Equality", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getEquality_Left(), this.getExpression(), null, "left", null, 0, 1, Equality.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEAttribute(getEquality_Op(), ecorePackage.getEString(), "op", null, 0, 1, Equality.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getEquality_Right(), this.getExpression(), null, "right", null, 0, 1, Equality.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(comparisonEClass, Comparison.class, "Comparison", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getComparison_Left(), this.getExpression(), null, "left", null, 0, 1, Comparison.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);
    initEAttribute(getComparison_Op(), ecorePackage.getEString(), "op", null, 0, 1, Comparison.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getComparison_Right(), this.getExpression(), null, "right", null, 0, 1, Comparison.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(shiftEClass, Shift.class, "Shift", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getShift_Left(), this.getExpression(), null, "left", null, 0, 1, Shift.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEAttribute(getShift_Op(), ecorePackage.getEString(), "op", null, 0, 1, Shift.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getShift_Right(), this.getExpression(), null, "right", null, 0, 1, Shift.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(plusEClass, Plus.class, "Plus", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getPlus_Left(), this.getExpression(), null, "left", null, 0, 1, Plus.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getPlus_Right(), this.getExpression(), null, "right", null, 0, 1, Plus.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(minusEClass, Minus.class, "Minus", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getMinus_Left(), this.getExpression(), null, "left", null, 0, 1, Minus.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getMinus_Right(), this.getExpression(), null, "right", null, 0, 1, Minus.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(mulEClass, Mul.class, "Mul", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getMul_Left(), this.getExpression(), null, "left", null, 0, 1, Mul.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getMul_Right(), this.getExpression(), null, "right", null, 0, 1, Mul.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(divEClass, Div.class, "Div", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDiv_Left(), this.getExpression(), null, "left", null, 0, 1, Div.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getDiv_Right(), this.getExpression(), null, "right", null, 0, 1, Div.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(remEClass, Rem.class, "Rem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getRem_Left(), this.getExpression(), null, "left", null, 0, 1, Rem.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getRem_Right(), this.getExpression(), null, "right", null, 0, 1, Rem.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(notEClass, Not.class, "Not", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getNot_Expression(), this.getExpression(), null, "expression", null, 0, 1, Not.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(bitNotEClass, BitNot.class, "BitNot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getBitNot_Expression(), this.getExpression(), null, "expression", null, 0, 1, BitNot.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(sequenceCallEClass, SequenceCall.class, "SequenceCall", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getSequenceCall_Seqname(), ecorePackage.getEString(), "seqname", null, 0, 1, SequenceCall.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(queryEClass, Query.class, "Query", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getQuery_Type(), this.getExpression(), null, "type", null, 0, 1, Query.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEAttribute(getQuery_Message(), ecorePackage.getEString(), "message", null, 0, 1, Query.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getQuery_Default(), this.getExpression(), null, "default", null, 0, 1, Query.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(queryValueEClass, QueryValue.class, "QueryValue", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getQueryValue_Message(), ecorePackage.getEString(), "message", null, 0, 1, QueryValue.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getQueryValue_Default(), this.getExpression(), null, "default", null, 0, 1, QueryValue.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(messageEClass, Message.class, "Message", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getMessage_Type(), this.getExpression(), null, "type", null, 0, 1, Message.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEAttribute(getMessage_Format(), ecorePackage.getEString(), "format", null, 0, 1, Message.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMessage_Parameters(), this.getParameter(), null, "parameters", null, 0, -1, Message.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(loadDebugInfoEClass, LoadDebugInfo.class, "LoadDebugInfo", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getLoadDebugInfo_Path(), ecorePackage.getEString(), "path", null, 0, 1, LoadDebugInfo.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(read8EClass, Read8.class, "Read8", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getRead8_Addr(), this.getExpression(), null, "addr", null, 0, 1, Read8.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(read16EClass, Read16.class, "Read16", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getRead16_Addr(), this.getExpression(), null, "addr", null, 0, 1, Read16.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(read32EClass, Read32.class, "Read32", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getRead32_Addr(), this.getExpression(), null, "addr", null, 0, 1, Read32.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(read64EClass, Read64.class, "Read64", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getRead64_Addr(), this.getExpression(), null, "addr", null, 0, 1, Read64.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(readAPEClass, ReadAP.class, "ReadAP", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getReadAP_Addr(), this.getExpression(), null, "addr", null, 0, 1, ReadAP.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(readDPEClass, ReadDP.class, "ReadDP", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getReadDP_Addr(), this.getExpression(), null, "addr", null, 0, 1, ReadDP.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(write8EClass, Write8.class, "Write8", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getWrite8_Addr(), this.getExpression(), null, "addr", null, 0, 1, Write8.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getWrite8_Val(), this.getExpression(), null, "val", null, 0, 1, Write8.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(write16EClass, Write16.class, "Write16", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getWrite16_Addr(), this.getExpression(), null, "addr", null, 0, 1, Write16.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getWrite16_Val(), this.getExpression(), null, "val", null, 0, 1, Write16.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(write32EClass, Write32.class, "Write32", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getWrite32_Addr(), this.getExpression(), null, "addr", null, 0, 1, Write32.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getWrite32_Val(), this.getExpression(), null, "val", null, 0, 1, Write32.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(write64EClass, Write64.class, "Write64", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getWrite64_Addr(), this.getExpression(), null, "addr", null, 0, 1, Write64.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getWrite64_Val(), this.getExpression(), null, "val", null, 0, 1, Write64.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(writeAPEClass, WriteAP.class, "WriteAP", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getWriteAP_Addr(), this.getExpression(), null, "addr", null, 0, 1, WriteAP.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getWriteAP_Val(), this.getExpression(), null, "val", null, 0, 1, WriteAP.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(writeDPEClass, WriteDP.class, "WriteDP", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getWriteDP_Addr(), this.getExpression(), null, "addr", null, 0, 1, WriteDP.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);
    initEReference(getWriteDP_Val(), this.getExpression(), null, "val", null, 0, 1, WriteDP.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(dapDelayEClass, DapDelay.class, "DapDelay", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDapDelay_Delay(), this.getExpression(), null, "delay", null, 0, 1, DapDelay.class, !IS_TRANSIENT,
        !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
        IS_ORDERED);

    initEClass(dapWriteABORTEClass, DapWriteABORT.class, "DapWriteABORT", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDapWriteABORT_Value(), this.getExpression(), null, "value", null, 0, 1, DapWriteABORT.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(dapSwjPinsEClass, DapSwjPins.class, "DapSwjPins", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDapSwjPins_Pinout(), this.getExpression(), null, "pinout", null, 0, 1, DapSwjPins.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);
    initEReference(getDapSwjPins_Pinselect(), this.getExpression(), null, "pinselect", null, 0, 1, DapSwjPins.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);
    initEReference(getDapSwjPins_Pinwait(), this.getExpression(), null, "pinwait", null, 0, 1, DapSwjPins.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(dapSwjClockEClass, DapSwjClock.class, "DapSwjClock", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDapSwjClock_Value(), this.getExpression(), null, "value", null, 0, 1, DapSwjClock.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(dapSwjSequenceEClass, DapSwjSequence.class, "DapSwjSequence", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDapSwjSequence_Cnt(), this.getExpression(), null, "cnt", null, 0, 1, DapSwjSequence.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);
    initEReference(getDapSwjSequence_Val(), this.getExpression(), null, "val", null, 0, 1, DapSwjSequence.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(dapJtagSequenceEClass, DapJtagSequence.class, "DapJtagSequence", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDapJtagSequence_Cnt(), this.getExpression(), null, "cnt", null, 0, 1, DapJtagSequence.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);
    initEReference(getDapJtagSequence_Tms(), this.getExpression(), null, "tms", null, 0, 1, DapJtagSequence.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);
    initEReference(getDapJtagSequence_Tdi(), this.getExpression(), null, "tdi", null, 0, 1, DapJtagSequence.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
        !IS_DERIVED, IS_ORDERED);

    initEClass(intConstantEClass, IntConstant.class, "IntConstant", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getIntConstant_Value(), ecorePackage.getELong(), "value", null, 0, 1, IntConstant.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(stringConstantEClass, StringConstant.class, "StringConstant", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getStringConstant_Value(), ecorePackage.getEString(), "value", null, 0, 1, StringConstant.class,
        !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(variableRefEClass, VariableRef.class, "VariableRef", !IS_ABSTRACT, !IS_INTERFACE,
        IS_GENERATED_INSTANCE_CLASS);
    initEReference(getVariableRef_Variable(), this.getVariableDeclaration(), null, "variable", null, 0, 1,
        VariableRef.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
        !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // Create resource
    createResource(eNS_URI);
  }

}
